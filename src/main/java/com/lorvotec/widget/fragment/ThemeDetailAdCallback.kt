/*
 * Turns the results of one rewarded-ad request into a widget unlock and row updates. When the ad
 * loads, onAdLoaded2 shows it, or clears the row instead when the host is a ThemeDetailActivity
 * with no widget selected. onAdRewarded sets the rewarded flag, and onAdClosed or onAdFailed read
 * that flag. If it is set, the widget is unlocked, saved for three sizes and shown in its dialog;
 * if not, only the row's selection is cleared. All state lives in the instance made for each
 * request, so the reward must reach the same object before close or failure does.
 */
package com.lorvotec.widget.fragment

import ads.AdListenerAdapter
import analytics.AnalyticsHolder
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Rewarded-ad listener for one widget row. Type 0 comes from an item tap and any other value from
 * the free-with-ad button; the branches are identical.
 */
class ThemeDetailAdCallback(
    private val activity: BaseActivity<*>,
    private val info: WidgetInfo,
    private val fragment: ThemeDetailWidgetFragment,
    private val position: Int,
    private val type: Int,
) : AdListenerAdapter() {
    /**
     * Starts false for each request. Only onAdRewarded sets it, and nothing in this class sets it
     * back to false.
     */
    private var rewarded: Boolean = false

    /**
     * Runs after the ad is dismissed. Each branch calls the base method first and then does
     * nothing more while the activity is finishing. In that case the row keeps its selection.
     */
    override fun onAdClosed(unitId: String) {
        val info = info
        val fragment = fragment
        val position = position
        val activity = activity

        when (type) {
            0 -> {
                super.onAdClosed(unitId)
                if (!activity.isFinishing) {
                    // showUnlockReward is called on every close while the activity is alive,
                    // whether or not a reward was earned.
                    AdManager.showUnlockReward(activity)
                    if (rewarded) {
                        // Step order: record the unlock, clear and rebind the row, show the
                        // dialog, refresh the unlock state, save the widget for SMALL, MEDIUM and
                        // LARGE, then notify.
                        WidgetManager.addUnlockWidget(info)

                        // Writing -1 reopens the click listener's guard, so later taps can start a
                        // new request.
                        fragment.widgetAdapter
                            .selectedPosition = -1
                        fragment.widgetAdapter
                            .notifyItemChanged(
                                position
                            )
                        fragment.showWidgetDialog(info)
                        fragment.refreshUnlockState()
                        // SMALL is saved with 24 as the first argument, while MEDIUM and LARGE
                        // both use 28.
                        WidgetManager
                            .saveWidgetLibrary(
                                24,
                                info,
                                WidgetSize.SMALL
                            )
                        WidgetManager
                            .saveWidgetLibrary(
                                28,
                                info,
                                WidgetSize.MEDIUM
                            )
                        WidgetManager
                            .saveWidgetLibrary(
                                28,
                                info,
                                WidgetSize.LARGE
                            )

                        // notifyWidgetUnlocked runs in the fragment's lifecycleScope, so it is
                        // cancelled if the fragment is destroyed before it runs. It is launched
                        // only after the three saves have been called.
                        fragment.lifecycleScope
                            .launch {
                                fragment.notifyWidgetUnlocked()
                            }
                    } else {
                        // With no reward, clearing the row's selection is the only effect.
                        fragment.widgetAdapter
                            .selectedPosition = -1
                        fragment.widgetAdapter
                            .notifyItemChanged(
                                position
                            )
                    }
                }
            }

            else -> {
                super.onAdClosed(unitId)
                if (!activity.isFinishing) {
                    AdManager.showUnlockReward(activity)
                    // Only a reward delivered to this instance through onAdRewarded leads to the
                    // unlock below.
                    if (rewarded) {
                        WidgetManager.addUnlockWidget(info)

                        fragment.widgetAdapter
                            .selectedPosition = -1
                        fragment.widgetAdapter
                            .notifyItemChanged(
                                position
                            )
                        fragment.showWidgetDialog(info)
                        fragment.refreshUnlockState()
                        WidgetManager
                            .saveWidgetLibrary(
                                24,
                                info,
                                WidgetSize.SMALL
                            )
                        WidgetManager
                            .saveWidgetLibrary(
                                28,
                                info,
                                WidgetSize.MEDIUM
                            )
                        WidgetManager
                            .saveWidgetLibrary(
                                28,
                                info,
                                WidgetSize.LARGE
                            )

                        fragment.lifecycleScope
                            .launch {
                                fragment.notifyWidgetUnlocked()
                            }
                    } else {
                        // Without this reset, the listener's selectedPosition guard would reject
                        // every later tap on any row.
                        fragment.widgetAdapter
                            .selectedPosition = -1
                        fragment.widgetAdapter
                            .notifyItemChanged(
                                position
                            )
                    }
                }
            }
        }
    }

    /**
     * Called when the ad cannot be shown. It calls showRewardTimeout instead of showUnlockReward
     * and then applies the same rewarded check as onAdClosed. A reward already granted before the
     * failure still unlocks the widget; otherwise only the selection is cleared.
     */
    override fun onAdFailed(unitId: String) {
        val info = info
        val fragment = fragment
        val position = position
        val activity = activity

        when (type) {
            0 -> {
                super.onAdFailed(unitId)
                if (!activity.isFinishing) {
                    AdManager.showRewardTimeout()
                    if (rewarded) {
                        WidgetManager.addUnlockWidget(info)

                        fragment.widgetAdapter
                            .selectedPosition = -1
                        fragment.widgetAdapter
                            .notifyItemChanged(
                                position
                            )
                        fragment.showWidgetDialog(info)
                        fragment.refreshUnlockState()
                        WidgetManager
                            .saveWidgetLibrary(
                                24,
                                info,
                                WidgetSize.SMALL
                            )
                        WidgetManager
                            .saveWidgetLibrary(
                                28,
                                info,
                                WidgetSize.MEDIUM
                            )
                        WidgetManager
                            .saveWidgetLibrary(
                                28,
                                info,
                                WidgetSize.LARGE
                            )

                        fragment.lifecycleScope
                            .launch {
                                fragment.notifyWidgetUnlocked()
                            }
                    } else {
                        // Clearing the selection here lets the user retry after a failure.
                        fragment.widgetAdapter
                            .selectedPosition = -1
                        fragment.widgetAdapter
                            .notifyItemChanged(
                                position
                            )
                    }
                }
            }

            else -> {
                super.onAdFailed(unitId)
                if (!activity.isFinishing) {
                    // The failure path skips showUnlockReward and calls only showRewardTimeout
                    // before the rewarded check.
                    AdManager.showRewardTimeout()
                    if (rewarded) {
                        WidgetManager.addUnlockWidget(info)

                        fragment.widgetAdapter
                            .selectedPosition = -1
                        fragment.widgetAdapter
                            .notifyItemChanged(
                                position
                            )
                        fragment.showWidgetDialog(info)
                        fragment.refreshUnlockState()
                        WidgetManager
                            .saveWidgetLibrary(
                                24,
                                info,
                                WidgetSize.SMALL
                            )
                        WidgetManager
                            .saveWidgetLibrary(
                                28,
                                info,
                                WidgetSize.MEDIUM
                            )
                        WidgetManager
                            .saveWidgetLibrary(
                                28,
                                info,
                                WidgetSize.LARGE
                            )

                        fragment.lifecycleScope
                            .launch {
                                fragment.notifyWidgetUnlocked()
                            }
                    } else {
                        fragment.widgetAdapter
                            .selectedPosition = -1
                        fragment.widgetAdapter
                            .notifyItemChanged(
                                position
                            )
                    }
                }
            }
        }
    }

    /**
     * Called when the rewarded ad is ready, with the unit id to show. Inside a ThemeDetailActivity
     * the ad is shown only while isWidgetSelected() returns true. If it returns false, the row is
     * cleared and no ad is shown, so onAdRewarded and the unlock never follow.
     */
    override fun onAdLoaded2(unitId: String) {
        val position = position
        val fragment = fragment
        val activity = activity

        when (type) {
            0 -> {
                super.onAdLoaded2(unitId)

                if (!activity.isFinishing) {
                    if (activity
                            is ThemeDetailActivity
                    ) {
                        if (activity
                                .isWidgetSelected()
                        ) {
                            // The widget source is counted with VipFloatDialogs just before the ad
                            // for this unit is shown.
                            VipFloatDialogs
                                .countSource(
                                    VipFloatDialogs
                                        .sourceWidget
                                )
                            AdManager
                                .showRewardAdForUnit(
                                    activity,
                                    unitId
                                )
                        } else {
                            fragment.widgetAdapter
                                .selectedPosition = -1
                            fragment.widgetAdapter
                                .notifyItemChanged(
                                    position
                                )
                        }
                    } else {
                        // Hosts other than ThemeDetailActivity have no selection check and show
                        // the ad whenever the activity is not finishing.
                        VipFloatDialogs
                            .countSource(
                                VipFloatDialogs
                                    .sourceWidget
                            )
                        AdManager
                            .showRewardAdForUnit(
                                activity,
                                unitId
                            )
                    }
                }
            }

            else -> {
                super.onAdLoaded2(unitId)

                if (!activity.isFinishing) {
                    if (activity
                            is ThemeDetailActivity
                    ) {
                        if (activity
                                .isWidgetSelected()
                        ) {
                            VipFloatDialogs
                                .countSource(
                                    VipFloatDialogs
                                        .sourceWidget
                                )
                            AdManager
                                .showRewardAdForUnit(
                                    activity,
                                    unitId
                                )
                        } else {
                            // This reset is the only cleanup for a loaded ad that is not shown,
                            // because no close or failure callback is triggered by this class in
                            // that case.
                            fragment.widgetAdapter
                                .selectedPosition = -1
                            fragment.widgetAdapter
                                .notifyItemChanged(
                                    position
                                )
                        }
                    } else {
                        VipFloatDialogs
                            .countSource(
                                VipFloatDialogs
                                    .sourceWidget
                            )
                        AdManager
                            .showRewardAdForUnit(
                                activity,
                                unitId
                            )
                    }
                }
            }
        }
    }

    /**
     * Records that the reward was earned, for the later close or failure callback. The
     * fb_rwd_rewarded event is logged only when a Facebook logger exists and the stored
     * fb_rwd_rewarded flag reads false.
     */
    override fun onAdRewarded(unitId: String) {
        when (type) {
            0 -> {
                super.onAdRewarded(unitId)
                rewarded = true
                if (AnalyticsHolder.facebookLogger != null && !MmkvStore.getBoolean("fb_rwd_rewarded", false)) {
                    AnalyticsHolder.facebookLogger?.logEvent("fb_rwd_rewarded")
                    MmkvStore.getBooleanOrFalse("fb_rwd_rewarded", true)
                }
            }

            else -> {
                // A type 1 request sets the same flag, so the unlock does not depend on which tap
                // started the request.
                super.onAdRewarded(unitId)
                rewarded = true
                if (AnalyticsHolder.facebookLogger != null && !MmkvStore.getBoolean("fb_rwd_rewarded", false)) {
                    AnalyticsHolder.facebookLogger?.logEvent("fb_rwd_rewarded")
                    MmkvStore.getBooleanOrFalse("fb_rwd_rewarded", true)
                }
            }
        }
    }
}
