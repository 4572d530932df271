package com.lorvotec.shortcut.app.icons.fragment

import android.content.Context

/**
 * Installs the selection only after updateImg succeeds; send errors are dropped.
 */
internal suspend fun DiyChangeIconFragment.saveDiyIcons(context: Context) {
    try {
        iconAdapter.updateImg()
    } catch (e: Exception) {
        return
    }
    try {
        iconViewModel.installIcons(context, iconAdapter.selectedIcons.toList())
    } catch (e: Exception) {
        // failures are ignored
    }
}
