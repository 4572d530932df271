/*
 * Confirms a dialog by running the step that kind selects.
 */
package com.lorvotec.shortcut.common.extension

import android.app.Activity
import com.lorvotec.shortcut.common.utils.SystemUtils

/**
 * The positive button of a permission rationale (MessageDialogFragment). Kind 0 sends the user to
 * the app's settings page, where a denied permission can be granted; kind 1 runs the caller's
 * action.
 */
class DialogClickAction(private val target: Any, private val kind: Int) {
    /**
     * Kind 0 needs an Activity target and every other kind needs a no-argument function; a wrong
     * type throws ClassCastException here, not when the action is built.
     */
    fun onConfirm() {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> SystemUtils.openAppSettings(target as Activity)
            else -> (target as () -> Unit).invoke()
        }
    }
}
