/*
 * Holds the set_wall string as a const, which the compiler inlines at each use.
 */
package com.lorvotec.shortcut.app.detail

/**
 * Layout names for ThemeDetailReporter.reportThemeEvent.
 */
object ThemeDetailType {
    const val SET_WALL = "set_wall"
}
