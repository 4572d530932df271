/*
 * Handles clicks on a theme preview dialog and picks its behaviour from the action code given at
 * construction. Action 0 logs the click and emits the dialog's theme into
 * PreviewViewModel.previewEvents. It then sends subscribers to the theme detail screen. Others go
 * to one of three pre-activities or, by default, to a download bottom sheet chosen by a remote
 * config value, with ads and analytics around it. Action 1 only dismisses the dialog, and any
 * other action shows an interstitial first. Every step reads its state from the dialog, and the
 * listener keeps no state of its own.
 */
package com.lorvotec.shortcut.app.themes.fragment

import androidx.work.impl.model.app
import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import remoteconfig.RemoteConfig
import kotlinx.coroutines.launch
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityOne
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityTwo
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel

/**
 * The dialog supplies the theme, activity, lifecycle scope and child fragment manager. Action 0
 * runs the full flow, 1 dismisses only, and any other value closes with an ad.
 */
class ThemeFMPreviewClickListener(
    val dialog: FindMoreThemePreviewDialog,
    val action: Int
) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        when (action) {
            0 -> {
                // This is logged before the activity check, so the click is recorded even when the
                // dialog is already detached and nothing else happens.
                AnalyticsLogger.logLayoutEvent("theme_previewpop_btn", "click", Bundle().apply {
                    putString("name", dialog.theme?.themeName)
                })
                val mContext = dialog.activity ?: return
                // The emission runs in the dialog's lifecycle scope, so it is cancelled if the
                // dialog is destroyed first. A null theme emits nothing.
                dialog.lifecycleScope.launch {
                    dialog.theme?.let { PreviewViewModel.previewEvents.emit(it) }
                }

                // Subscribers skip ads and pre-activities and go straight to the detail screen,
                // and the dialog is not dismissed on this path.
                if (SubscribeManager.isSubscribed()) {
                    ThemeDetailReporter.openThemeDetail(
                        mContext
                    )
                } else {
                    // Remote config decides the unsubscribed path: "1", "2" or "3" start the
                    // matching pre-activity and dismiss the dialog. Any other value keeps the
                    // dialog open and shows a download sheet.
                    when (RemoteConfigs.getUnlockProcessTest()) {
                        "1" -> {
                            SuperPreActivityOne.start(mContext)
                            dialog.dismissSafely()
                        }

                        "2" -> {
                            SuperPreActivityTwo.start(mContext)
                            dialog.dismissSafely()
                        }

                        "3" -> {
                            com.lorvotec.shortcut.app.themes.activity.SuperPreActivityThree.start(mContext)
                            dialog.dismissSafely()
                        }

                        else -> {
                            if (dialog.activity != null) {
                                if (!SubscribeManager.isSubscribed()) {
                                    // An IAP-locked theme uses the "ThemeUnlockNative" slot, and
                                    // everything else, including a null theme, uses
                                    // "ThemeBottomNative".
                                    val type = if (dialog.theme?.lock?.isIap == true) {
                                        "ThemeUnlockNative"
                                    } else {
                                        "ThemeBottomNative"
                                    }
                                    AdManager.showSlotWithPlacement(type, "right_top")
                                    AdManager.showDetailInterstitial(dialog.requireActivity())
                                }
                                val bundles = Bundle().apply {
                                    putString("rs_name", dialog.theme?.themeName)
                                }
                                // Create the Firebase Analytics instance on first use
                                if (AnalyticsLogger.analytics == null) {
                                    app
                                    AnalyticsLogger.analytics = Firebase.analytics
                                }
                                AnalyticsLogger.analytics?.logEvent(
                                    "previewpop_findmore_click",
                                    bundles
                                )
                                val themeData = dialog.theme
                                if (themeData != null) {
                                    // The listener is registered before the sheet is shown, so a
                                    // result under this key reaches AdClickCallback while the
                                    // dialog is at least started.
                                    dialog.childFragmentManager.setFragmentResultListener("theme_download_request_code", dialog, AdClickCallback(dialog, 4))
                                    // The default "0" means a missing value falls through to the
                                    // plain ThemeDownloadFragment, and "2", for example, shows
                                    // ThemeDownloadTwoFragment. Every variant shares the
                                    // "theme_download_dialog" tag and gets the theme under
                                    // "theme".
                                    when (RemoteConfig.getString("themebottom_previewpop", "0")) {
                                        "1" -> {
                                            val fragment = ThemeDownloadOneFragment()
                                            fragment.arguments = Bundle().apply {
                                                putParcelable("theme", themeData)
                                            }
                                            AnalyticsLogger.logItemEvent("theme_bottompreview", "show")
                                            fragment.show(
                                                dialog.childFragmentManager,
                                                "theme_download_dialog"
                                            )
                                        }

                                        "2" -> {
                                            val fragment = ThemeDownloadTwoFragment()
                                            fragment.arguments = Bundle().apply {
                                                putParcelable("theme", themeData)
                                            }
                                            AnalyticsLogger.logItemEvent("theme_bottompreview", "show")
                                            fragment.show(
                                                dialog.childFragmentManager,
                                                "theme_download_dialog"
                                            )
                                        }

                                        "3" -> {
                                            val fragment = ThemeDownloadThreeFragment()
                                            fragment.arguments = Bundle().apply {
                                                putParcelable("theme", themeData)
                                            }
                                            AnalyticsLogger.logItemEvent("theme_bottompreview", "show")
                                            fragment.show(
                                                dialog.childFragmentManager,
                                                "theme_download_dialog"
                                            )
                                        }

                                        else -> {
                                            val fragment = ThemeDownloadFragment()
                                            fragment.arguments = Bundle().apply {
                                                putParcelable("theme", themeData)
                                            }
                                            // Only the default sheet logs through logLayoutEvent
                                            // with the theme name, while the numbered variants log
                                            // an item event without it.
                                            AnalyticsLogger.logLayoutEvent("theme_bottompreview","show", Bundle().apply {
                                                putString("name",themeData.themeName)
                                            })
                                            fragment.show(
                                                dialog.childFragmentManager,
                                                "theme_download_dialog"
                                            )
                                        }
                                    }
                                } else {
                                    // Without a theme there is nothing to download, so the dialog
                                    // just closes.
                                    dialog.dismissSafely()
                                }
                            } else {
                                dialog.dismissSafely()
                            }
                        }
                    }

                    // This runs for every unsubscribed click, after whichever branch above, and is
                    // skipped when no main activity is tracked.
                    ActivityTracker.getMainActivity()?.let {
                        RemoteConfigs.showInterAd(it, "theme_inter_show")
                    }
                }
            }

            // Action 1 closes the dialog with no ad or analytics.
            1 -> {
                dialog.dismissSafely()
            }

            else -> {
                // requireActivity throws if the dialog is detached, so this branch assumes it is
                // still attached.
                RemoteConfigs.showInterAd(dialog.requireActivity(), "theme_previewpop_close")
                dialog.dismissSafely()
            }
        }
    }
}
