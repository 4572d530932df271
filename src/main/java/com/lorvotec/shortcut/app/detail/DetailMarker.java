/*
 * Declares an empty marker interface with no methods for the detail package.
 */
package com.lorvotec.shortcut.app.detail;

public interface DetailMarker {
}
