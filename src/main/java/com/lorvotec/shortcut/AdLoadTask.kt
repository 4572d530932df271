/*
 * Runs one of several MainActivity ad or navigation jobs as a named Task, with both the name and
 * the job chosen by kind. The constructor maps kinds 0 to 5 to names and any other kind to
 * "loadBottomAd", while run treats 5 and every unmatched kind as the widget-library job. Kind 0
 * hands the activity's ad container to the home view model; kinds 1 to 4 show a reward, native,
 * interstitial or preview-pop ad. Each kind except 0 first checks that the activity is not gone.
 */
package com.lorvotec.shortcut

import androidx.work.impl.model.isActivityGone
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import task.Task

internal class AdLoadTask(
    private val activity: MainActivity,
    private val kind: Int,
) : Task(
    when (kind) {
        0 -> "loadBottomAd"
        1 -> "loadRewardAd"
        2 -> "loadAbNativeAd"
        3 -> "loadInterStitialAd"
        4 -> "loadThemePreviewNative"
        5 -> "selectMineWidgetFragment"
        else -> "loadBottomAd"
    },
) {
    override fun run() {
        val mainActivity = activity
        when (kind) {
            0 -> {
                val tabEventFlow = MainActivity.tabEventFlow
                val homeViewModel = mainActivity.homeViewModel
                val adContainer = mainActivity.binding.adContainer
                homeViewModel. loadAd(adContainer)
            }

            1 -> {
                if (! mainActivity.isActivityGone()) {
                    AdManager.showUnlockReward(mainActivity)
                }
            }
            2 -> {
                if (! mainActivity.isActivityGone()) {
                    AdManager.showSlot("generalNative")
                    AdManager.showSlot("ThemeFlowNativebanner")

                    // Kinds 2 and 4 split on the same test value: when it is "0", only kind 4
                    // shows a right_top native (ThemePreviewPopNative); any other value makes kind
                    // 2 show ThemeBigPreviewPageNative there instead.
                    if (RemoteConfigs.getUnlockProcessTest() != "0") {
                        AdManager.showSlotWithPlacement(
                            "ThemeBigPreviewPageNative",
                            "right_top"
                        )
                    }


                }

            }
            3 -> {
                if (! mainActivity.isActivityGone()) {
                    AdManager.showDetailInterstitial(mainActivity)
                }
            }
            4 -> {
                if (! mainActivity.isActivityGone() && RemoteConfigs.getUnlockProcessTest() == "0") {
                    AdManager.showSlotWithPlacement(
                        "ThemePreviewPopNative",
                        "right_top"
                    )
                }
            }
            else -> {
                if (! mainActivity.isActivityGone()) {
                    mainActivity.intent?.let { intent ->
                        val widgetSize = intent. getIntExtra(
                            "widgetSize",
                            -1
                        )
                        // The extras are consumed once so the page is not reopened
                        if (widgetSize >= 0) {
                            val widgetId = intent. getIntExtra(
                                "appWidgetId",
                                0
                            )
                            intent.removeExtra("widgetSize")
                            intent.removeExtra("appWidgetId")
                            mainActivity.showWidgetLibrary(widgetSize, widgetId)
                        }
                    }
                }
            }
        }
    }
}
