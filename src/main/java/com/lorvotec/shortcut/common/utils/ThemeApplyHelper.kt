package com.lorvotec.shortcut.common.utils

/**
 * Holds the theme whose apply is in progress. Nothing in the app sets it yet, so
 * [getPendingTheme] returns null.
 */
object ThemeApplyHelper {
    @Volatile
    @get:JvmName("pendingThemeValue")
    var pendingTheme: Any? = null

    fun getPendingTheme(): Any? = pendingTheme
}
