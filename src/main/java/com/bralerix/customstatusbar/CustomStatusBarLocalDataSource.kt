/*
 * Reads the applied custom status bar item back from MmkvStore under one fixed key.
 */
package com.bralerix.customstatusbar

import com.lorvotec.shortcut.common.utils.MmkvStore

/** The custom status bar style the user applied, kept in MmkvStore. */
object CustomStatusBarLocalDataSource {
    private const val KEY_USING_ITEM = "custom_status_bar_using"

    /** Null when none was applied or the stored value can't be read. */
    fun getUsingCustomStatusBarItem(): CustomStatusBarItem? =
        MmkvStore.getObj<CustomStatusBarItem>(KEY_USING_ITEM)
}
