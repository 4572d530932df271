/*
 * One OnDismissListener type serves two fragments, and kind picks the cast, so a fragment that
 * does not match its kind throws ClassCastException on dismiss.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.content.DialogInterface

/**
 * Clears the fragment's reference to its shortcut-permission dialog once that dialog is gone, so
 * the next request can show a new one. kind 0 is a ChangeIconFragment, any other a
 * DiyChangeIconFragment.
 */
class DialogDismissListener(private val fragment: Any, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            // For ChangeIconFragment the dialog reference lives in the field named fontConfig.
            0 -> (fragment as ChangeIconFragment).fontConfig = null
            else -> (fragment as DiyChangeIconFragment).permissionDialog = null
        }
    }
}
