/*
 * Drives one rewarded-ad attempt for unlocking a widget. When the ad loads it is shown, and a
 * reward sets the rewarded flag. Closing or failing restores the unlock button's title, hides its
 * progress bar and passes the flag to listener.onUnlock inside the activity's lifecycleScope. On
 * ThemeDetailActivity with no widget selected, a loaded ad is not shown and the unlock ends with
 * false. Each callback except onAdRewarded casts context to BaseActivity and returns early once it
 * is finishing.
 */
package com.lorvotec.widget.dialog

import ads.AdListenerAdapter
import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsHolder
import app.ui.binding.ProgressLayoutBinding
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.launch

class WidgetAdCallback(
    val context: Context,
    val dialog: WidgetDetailDialog,
    val activity: FragmentActivity,
    val listener: AdUnlockListener
) : AdListenerAdapter() {
    /**
     * onAdRewarded sets this before onAdClosed reads it. It stays false if the ad closes or
     * fails without a reward.
     */
    var rewarded = false

    override fun onAdClosed(unitId: String) {
        super.onAdClosed(unitId)
        if ((context as BaseActivity<*>).isFinishing) return
        AdManager.showUnlockReward(context)
        // The flag is copied before launch so the coroutine reports the value held when the ad
        // closed.
        val rewarded = this.rewarded
        with(dialog) {
            viewHolder?.layoutUnlock?.tvTitle?.isVisible = true
            viewHolder?.layoutUnlock?.progressBar?.isVisible = false
        }
        activity.lifecycleScope.launch {
            listener.onUnlock(rewarded)
        }
    }

    override fun onAdRewarded(unitId: String) {
        super.onAdRewarded(unitId)
        rewarded = true
        // With no logger the stored flag is left false, so the event is still logged on the first
        // reward after a logger exists.
        if (AnalyticsHolder.appEventsLogger == null) return
        // The fb_rwd_rewarded key in MmkvStore limits this event to rewards that arrive while that
        // key is still false.
        if (!MmkvStore.getBoolean("fb_rwd_rewarded", false)) {
            AnalyticsHolder.appEventsLogger?.logEvent("fb_rwd_rewarded")
            MmkvStore.putBoolean("fb_rwd_rewarded", true)
        }
    }

    override fun onAdLoaded2(unitId: String) {
        super.onAdLoaded2(unitId)
        if ((context as BaseActivity<*>).isFinishing) return
        if (context is ThemeDetailActivity) {
            if (context.isWidgetSelected()) {
                VipFloatDialogs.countSource(VipFloatDialogs.sourceWidget)
                AdManager.showRewardAdForUnit(context, unitId)
            } else {
                with(dialog) {
                    viewHolder?.layoutUnlock?.tvTitle?.isVisible = true
                    viewHolder?.layoutUnlock?.progressBar?.isVisible = false
                }
                activity.lifecycleScope.launch {
                    listener.onUnlock(false)
                }
            }
        } else {
            VipFloatDialogs.countSource(VipFloatDialogs.sourceWidget)
            AdManager.showRewardAdForUnit(context, unitId)
        }
    }

    override fun onAdFailed(unitId: String) {
        super.onAdFailed(unitId)
        if ((context as BaseActivity<*>).isFinishing) return
        // A failure still reports the flag, which is false unless onAdRewarded already ran.
        AdManager.showRewardTimeout()
        val rewarded = this.rewarded
        with(dialog) {
            viewHolder?.layoutUnlock?.tvTitle?.isVisible = true
            viewHolder?.layoutUnlock?.progressBar?.isVisible = false
        }
        activity.lifecycleScope.launch {
            listener.onUnlock(rewarded)
        }
    }
}
