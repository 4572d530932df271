/*
 * An empty marker interface that inject casts the generated component to.
 */
package com.lorvotec.shortcut.app.setting;

public interface ComponentHost {
}
