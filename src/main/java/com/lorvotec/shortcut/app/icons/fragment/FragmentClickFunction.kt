/*
 * Serves click actions for three fragments through one function, with the mode picking which
 * fragment the held reference is cast to. Mode 0 opens the unlock dialog for a font. Mode 1 opens
 * the previewed icon's detail, shows an interstitial and dismisses the preview. Any other mode
 * moves the icons pager to the clicked tab position.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.fragment.app.Fragment
import androidx.work.AppUtils
import app.util2.openIconDetail
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import analytics.AnalyticsLogger

class FragmentClickFunction(val fragment: Fragment, val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val fontFragment = fragment as FontFragment
                // Nothing is shown when the fragment has no fragment manager.
                fontFragment.fragmentManager?.apply {
                    // The source name picks the "icon"/"icons-fonts" tags over
                    // "theme"/"theme-fonts"; the cost is truncated to an Int.
                    if ("icons-fonts" == fontFragment.getSourceName()) {
                        AppUtils.showThemeUnlockDialog(
                            this, "font", fontFragment.iconFontsCost.toInt(),
                            "icon", "icons-fonts", fontFragment.fontName
                        )
                    } else {
                        AppUtils.showThemeUnlockDialog(
                            this, "font", fontFragment.iconFontsCost.toInt(),
                            "theme", "theme-fonts", fontFragment.fontName
                        )
                    }
                }
            }

            1 -> {
                AnalyticsLogger.logItemEvent("icon_preview_btn", "click")
                val previewFragment = fragment as IconPreviewFragment
                // The detail opens only when the fragment is attached and has an icon bean; the ad
                // and dismissal follow either way.
                if (previewFragment.activity != null) {
                    previewFragment.iconBean?.let {
                        openIconDetail(previewFragment.requireActivity(), it)
                    }
                }
                RemoteConfigs.showInterAd(previewFragment.requireActivity(), "icon_inter_show")
                previewFragment.dismissAllowingStateLoss()
            }

            else -> {
                val iconsFragment = fragment as IconsFragment
                // The value must be an Int tab position.
                val position = value as Int
                runCatching {
                    // The flag is cleared before the page change, so listeners fired by
                    // setCurrentItem see it false; runCatching swallows any failure.
                    iconsFragment.skipTabCallback = false
                    iconsFragment.binding.viewPager.setCurrentItem(position)
                }
            }

        }
    }
}
