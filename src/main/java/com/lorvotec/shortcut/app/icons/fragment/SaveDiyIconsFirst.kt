package com.lorvotec.shortcut.app.icons.fragment

import android.content.Context

/**
 * Sends the selection only after refreshIconNames succeeds; send errors are dropped.
 */
internal suspend fun DiyChangeIconFragment.saveDiyIcons(context: Context) {
    try {
        iconAdapter.refreshIconNames()
    } catch (e: Exception) {
        return
    }
    try {
        iconViewModel.sendSelectedIcons(context, iconAdapter.selectedIcons.toList())
    } catch (e: Exception) {
        // failures are ignored
    }
}
