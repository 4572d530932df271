/*
 * Declares an empty observer interface with no methods for this package.
 */
package com.lorvotec.shortcut.app.icons.activity;

public interface DiyIconsObserver {
}
