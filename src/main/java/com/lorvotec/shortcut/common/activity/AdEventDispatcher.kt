/*
 * Routes ad-listener callbacks to one of several behaviours chosen by the integer mode, and reads
 * its four untyped fields with casts whose types depend on that mode. In modes 0 and 1, a load or
 * a failure opens the widget detail dialog for the stored WidgetInfo, then dismisses and nulls the
 * static c_2.c field. Only a successful load goes on to ask AdManager for the reward ad and the
 * detail interstitial. In mode 2, mode 4 and every other value, the fields hold a loader, a Slot
 * and an AdLoadTimer. Those callbacks adjust the loader's per-slot request level and then mark the
 * unit in the timer.
 */
package com.lorvotec.shortcut.common.activity

import android.app.Activity
import adcallback.AdListener2
import app.ads.loader.LevelSlotAdLoader
import app.ads.timeout.AdLoadTimer
import androidx.fragment.app.FragmentActivity
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.widget.dialog.AdUnlockListener
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.fragment.WidgetsListFragment
import com.lorvotec.widget.model.WidgetInfo
import com.synovik.mediation.model.AdUnitRevenueData
import com.synovik.mediation.model.Slot
import ads.slot.SlotAdLoader
import ads.fetch.LevelUnitLoader

/**
 * The caller must pair the mode with objects of the matching types, because a wrong type in ctx,
 * owner, state or extra only fails as a ClassCastException when a callback runs.
 */
class AdEventDispatcher(
    val mode: Int,
    val ctx: Any?,
    val owner: Any?,
    val state: Any?,
    val extra: Any?
) : AdListener2() {

    /**
     * Builds a mode 1 dispatcher for the widget list: ctx and extra both receive an activity,
     * owner receives the fragment and state receives the widget.
     */
    constructor(
        activity: FragmentActivity,
        fragment: WidgetsListFragment,
        hostActivity: FragmentActivity,
        widgetInfo: WidgetInfo
    ) : this(1, activity, fragment, widgetInfo, hostActivity)

    override fun onAdLoaded2(adUnitId: String) {
        when (mode) {
            0 -> {
                super.onAdLoaded2(adUnitId)
                val widgetInfo = this.state as WidgetInfo
                val activity = this.owner as LibrarySuccessActivity
                activity.pendingWidget = widgetInfo
                val delegate = activity.widgetDialogViewModelDelegate
                // The delegate's value must implement AdUnlockListener, or the cast in the show
                // call below throws.
                val listener = delegate.value
                (this.extra as WidgetDetailDialog)
                    .show(activity, widgetInfo, "library", null, listener as AdUnlockListener)
                // Close the pending loading dialog, if any
                val current = com.google.android.play.core.appupdate.c_2.c
                if (current != null) current.dismiss()
                // Nulling the static field after the dismiss means a later callback finds null and
                // skips the dismiss.
                com.google.android.play.core.appupdate.c_2.c = null

                // Ads are requested only after the dialog is shown and the field is cleared, and
                // only on a successful load; the failure branch stops before this step.
                val ctx = this.ctx as Activity
                AdManager.showRewardAd(ctx, "detailInterstitial")
                AdManager.showDetailInterstitial(ctx)
            }
            // Same steps as mode 0 for the list screen: the dialog comes from the fragment, the
            // source tag is "home_list", and the fragment and its dialogHelper are passed as extra
            // arguments.
            1 -> {
                super.onAdLoaded2(adUnitId)
                val fragment = this.owner as WidgetsListFragment
                val detail = fragment.widgetDetailDialog
                val helper = fragment.dialogHelper
                detail.show(this.extra as FragmentActivity, this.state as WidgetInfo, "home_list", fragment, helper)
                val current = com.google.android.play.core.appupdate.c_2.c
                if (current != null) current.dismiss()
                com.google.android.play.core.appupdate.c_2.c = null

                val ctx = this.ctx as FragmentActivity
                AdManager.showRewardAd(ctx, "detailInterstitial")
                AdManager.showDetailInterstitial(ctx)
            }
            // A loaded ad drops the slot's level entry, so the next request for this slot starts
            // with no raised level; the timer is then told that the unit exists.
            2 -> {
                (this.ctx as LevelSlotAdLoader).slotLevels.remove((this.owner as Slot).slotId)
                (this.state as AdLoadTimer).markUnitExists(adUnitId)
            }
            // Same as mode 2 but on SlotAdLoader's map; the else branch does the same for
            // LevelUnitLoader and covers modes 3, 5 and any other value.
            4 -> {
                (this.ctx as SlotAdLoader).slotLevels.remove((this.owner as Slot).slotId)
                (this.state as AdLoadTimer).markUnitExists(adUnitId)
            }
            else -> {
                (this.ctx as LevelUnitLoader).slotLevels.remove((this.owner as Slot).slotId)
                (this.state as AdLoadTimer).markUnitExists(adUnitId)
            }
        }
    }

    // On failure the slot's request level is raised (or cleared once the default unit's level is reached);
    // a slot without a level is seeded from the unit whose revenue range matches.
    override fun onAdFailed(adUnitId: String) {
        // Example with an entry: at level 2 with a default unit of reqLevel 3, a failure raises
        // the level to 3, and the next failure finds 3 equal to reqLevel and removes the entry.
        // Example without an entry: with a revenue of 0.4, the first unit whose range holds 0.4,
        // say one with reqLevel 1, seeds level 2.
        when (mode) {
            0 -> {
                // Modes 0 and 1 handle a failure like a load, but they open the dialog without
                // requesting any ad afterward.
                super.onAdFailed(adUnitId)
                val widgetInfo = this.state as WidgetInfo
                val activity = this.owner as LibrarySuccessActivity
                activity.pendingWidget = widgetInfo
                val delegate = activity.widgetDialogViewModelDelegate
                val listener = delegate.value
                (this.extra as WidgetDetailDialog)
                    .show(activity, widgetInfo, "library", null, listener as AdUnlockListener)
                val current = com.google.android.play.core.appupdate.c_2.c
                if (current != null) current.dismiss()
                com.google.android.play.core.appupdate.c_2.c = null
            }
            1 -> {
                super.onAdFailed(adUnitId)
                val fragment = this.owner as WidgetsListFragment
                val detail = fragment.widgetDetailDialog
                val helper = fragment.dialogHelper
                detail.show(this.extra as FragmentActivity, this.state as WidgetInfo, "home_list", fragment, helper)
                val current = com.google.android.play.core.appupdate.c_2.c
                if (current != null) current.dismiss()
                com.google.android.play.core.appupdate.c_2.c = null
            }
            2 -> {
                val levels = (this.ctx as LevelSlotAdLoader).slotLevels
                val slot = this.owner as Slot
                val slotId = slot.slotId
                if (levels.containsKey(slotId)) {
                    // A key that is present but mapped to null counts as level 1.
                    val current = levels[slotId] ?: 1
                    val unit = slot.findDefaultSlotUnit()
                    // With no default unit, the entry is never removed here and grows by one on
                    // each failure.
                    if (unit != null && unit.reqLevel == current) {
                        levels.remove(slotId)
                    } else {
                        levels[slotId] = current + 1
                    }
                } else {
                    val uplift = AdUnitRevenueData.getSlotUnitAdRevenue(slotId)
                    // A revenue of zero or less, a null unit list or no matching range leaves the
                    // slot without an entry.
                    if (uplift > 0.0) {
                        val units = slot.slotUnits
                        if (units != null) {
                            var i = 0
                            while (i < units.size) {
                                val unit = units[i]
                                val range = unit.range
                                // Units are checked in list order and the first whose range holds
                                // the revenue wins; units without a range are skipped.
                                if (range != null && range.isInRange(uplift)) {
                                    levels[slotId] = unit.reqLevel + 1
                                    break
                                }
                                i++
                            }
                        }
                    }
                }
                levels[slotId].toString()
                (this.state as AdLoadTimer).markUnitExists(adUnitId)
            }
            // The same level logic as mode 2, applied to SlotAdLoader's map.
            4 -> {
                val levels = (this.ctx as SlotAdLoader).slotLevels
                val slot = this.owner as Slot
                val slotId = slot.slotId
                if (levels.containsKey(slotId)) {
                    val current = levels[slotId] ?: 1
                    val unit = slot.findDefaultSlotUnit()
                    if (unit != null && unit.reqLevel == current) {
                        levels.remove(slotId)
                    } else {
                        levels[slotId] = current + 1
                    }
                } else {
                    val uplift = AdUnitRevenueData.getSlotUnitAdRevenue(slotId)
                    if (uplift > 0.0) {
                        val units = slot.slotUnits
                        if (units != null) {
                            var i = 0
                            while (i < units.size) {
                                val unit = units[i]
                                val range = unit.range
                                if (range != null && range.isInRange(uplift)) {
                                    levels[slotId] = unit.reqLevel + 1
                                    break
                                }
                                i++
                            }
                        }
                    }
                }
                levels[slotId].toString()
                (this.state as AdLoadTimer).markUnitExists(adUnitId)
            }
            else -> {
                // The same level logic again, applied to LevelUnitLoader's map for modes 3, 5 and
                // any other value.
                val levels = (this.ctx as LevelUnitLoader).slotLevels
                val slot = this.owner as Slot
                val slotId = slot.slotId
                if (levels.containsKey(slotId)) {
                    val current = levels[slotId] ?: 1
                    val unit = slot.findDefaultSlotUnit()
                    if (unit != null && unit.reqLevel == current) {
                        levels.remove(slotId)
                    } else {
                        levels[slotId] = current + 1
                    }
                } else {
                    val uplift = AdUnitRevenueData.getSlotUnitAdRevenue(slotId)
                    if (uplift > 0.0) {
                        val units = slot.slotUnits
                        if (units != null) {
                            var i = 0
                            while (i < units.size) {
                                val unit = units[i]
                                val range = unit.range
                                if (range != null && range.isInRange(uplift)) {
                                    levels[slotId] = unit.reqLevel + 1
                                    break
                                }
                                i++
                            }
                        }
                    }
                }
                levels[slotId].toString()
                (this.state as AdLoadTimer).markUnitExists(adUnitId)
            }
        }
    }

    /**
     * Every mode falls through to the base listener's onAdClosed.
     */
    override fun onAdClosed(adUnitId: String) {
        // The slot-listener branches (modes 2 to 5) are kept in AdEventDispatcherLibraryCode.kt.
        when (mode) {
            else -> super.onAdClosed(adUnitId)
        }
    }

    /**
     * Modes other than 0 and 1 match no branch, so nothing runs for them, not even the base call.
     */
    override fun onAdShown(adUnitId: String) {
        // Modes 0 and 1 use the base behaviour; see AdEventDispatcherLibraryCode.kt for the others.
        when (mode) {
            0 -> super.onAdShown(adUnitId)
            1 -> super.onAdShown(adUnitId)
        }
    }

    /**
     * Every mode falls through to the base listener's onAdClicked2.
     */
    override fun onAdClicked2(adUnitId: String) {
        // The slot-listener branches (modes 2 to 5) are kept in AdEventDispatcherLibraryCode.kt.
        when (mode) {
            else -> super.onAdClicked2(adUnitId)
        }
    }
}
