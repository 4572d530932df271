/*
 * Applies a finished DIY icon list: it updates the adapter, publishes the icon names, then opens
 * the theme success screen.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.fragment.app.FragmentActivity
import com.lorvotec.shortcut.common.activity.SuccessActivityLauncher
import com.lorvotec.shortcut.common.activity.ThemeSuccessActivity
import com.lorvotec.shortcut.app.icons.model.IconData

internal suspend fun DiyChangeIconFragment.saveDiyIconResult(
    resultIcon: MutableList<IconData>,
    activity: FragmentActivity,
) {
    // An exception skips the remaining steps without notice, so iconName is cleared only if the
    // launch call returned.
    kotlin.runCatching {
        iconAdapter.diyUpdateImg(resultIcon)
        ThemeSuccessActivity.iconSuccessFlow.emit(resultIcon.mapNotNull { it.name })
        SuccessActivityLauncher.startThemeSuccessFromFragment(activity, "diy_icon", iconName)
        iconName = null
    }
}
