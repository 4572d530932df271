/*
 * Updates the adapter's images, then installs a copy of the selected icons, discarding any errors.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.content.Context

suspend fun DiyChangeIconFragment.saveDiyIconsSecond(context: Context) {
    try {
        iconAdapter.updateImg()
    } catch (e: Exception) {
        // The install step is skipped if updateImg throws.
        return
    }
    try {
        iconViewModel.installIcons(context, iconAdapter.selectedIcons.toList())
    } catch (e: Exception) {
        // failures are ignored
    }
}
