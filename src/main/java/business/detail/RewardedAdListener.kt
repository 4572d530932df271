/*
 * Carries one rewarded-ad round through three unlock screens, and mode picks which one. Mode 0
 * drives a ControlCenterBatchUnlockDialog, mode 1 a sticker activity, and any other mode a
 * WallpaperFragment. onAdLoaded2 shows the ad and onAdRewarded sets rewarded. onAdClosed then
 * reads rewarded to decide whether to unlock, and onAdFailed restores the unlock button and shows
 * a timeout. An unlock can only happen if the ad SDK calls onAdRewarded before onAdClosed or
 * onAdFailed.
 */
package business.detail

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import ads.AdListenerAdapter
import analytics.AnalyticsHolder
import com.bumptech.glide.d_2
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.sticker.activity.StickerActivity
import com.lorvotec.shortcut.app.wallpaper.fragment.WallpaperFragment
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.utils.MmkvStore
import app.ui.binding.StickerActivityBinding
import app.ui.binding.WallpaperFragmentBinding

/**
 * The types that target and host must have depend on mode. A mismatch throws ClassCastException in
 * the matching callback.
 */
class RewardedAdListener(
    val target: Any,
    val host: FragmentActivity,
    val mode: Int,
) : AdListenerAdapter() {

    /**
     * Only onAdRewarded sets this flag and nothing resets it, so if an instance is reused, a later
     * close still sees true.
     */
    var rewarded = false

    /**
     * Swaps the argument order and fixes mode at 2, which selects the wallpaper (else) branches.
     */
    constructor(host: FragmentActivity, target: WallpaperFragment) : this(target, host, 2)

    override fun onAdClosed(unitId: String) {
        when (mode) {
            0 -> {
                super.onAdClosed(unitId)
                val dialog = target as ControlCenterBatchUnlockDialog
                // The dialog is updated only when d_2.p0(dialog) returns false.
                if (!d_2.p0(dialog)) {
                    dialog.updateUnlockState(rewarded)
                    AdManager.showUnlockReward(host)
                }
            }
            1 -> {
                super.onAdClosed(unitId)
                // In mode 1, target must be a BaseActivity and host must be a StickerActivity.
                val context = target as Context
                if (!(context as BaseActivity<*>).isFinishing) {
                    AdManager.showUnlockReward(context)
                    // This local copy shadows the field, so the branch reads a single snapshot of
                    // it.
                    val rewarded = rewarded
                    val activity = host as StickerActivity
                    (activity.getBinding() as StickerActivityBinding).unlockLayout.unlockText.visibility = View.VISIBLE
                    (activity.getBinding() as StickerActivityBinding).unlockLayout.loadingView.visibility = View.GONE
                    if (rewarded) {
                        activity.unlockCurrentSticker()
                    }
                }
            }
            else -> {
                super.onAdClosed(unitId)
                // This branch checks host rather than target before touching the fragment's views.
                if (!(host as BaseActivity<*>).isFinishing) {
                    val rewarded = rewarded
                    val fragment = target as WallpaperFragment
                    ((fragment.getBinding() as WallpaperFragmentBinding).unlockLayout.unlockText as TextView).visibility = View.VISIBLE
                    ((fragment.getBinding() as WallpaperFragmentBinding).unlockLayout.loadingView as ProgressBar).visibility = View.GONE
                    if (rewarded) {
                        fragment.unlock()
                    }
                    // Unlike mode 1, this branch unlocks the fragment before it calls
                    // showUnlockReward.
                    AdManager.showUnlockReward(host)
                }
            }
        }
    }

    override fun onAdFailed(unitId: String) {
        when (mode) {
            0 -> {
                super.onAdFailed(unitId)
                val dialog = target as ControlCenterBatchUnlockDialog
                if (!d_2.p0(dialog)) {
                    // Failure always passes false here, even if a reward was already granted.
                    dialog.updateUnlockState(false)
                    AdManager.showRewardTimeout()
                }
            }
            1 -> {
                super.onAdFailed(unitId)
                if (!((target as Context) as BaseActivity<*>).isFinishing) {
                    AdManager.showRewardTimeout()
                    val rewarded = rewarded
                    val activity = host as StickerActivity
                    (activity.getBinding() as StickerActivityBinding).unlockLayout.unlockText.visibility = View.VISIBLE
                    (activity.getBinding() as StickerActivityBinding).unlockLayout.loadingView.visibility = View.GONE
                    // If the reward arrived before the failure, the sticker is still unlocked.
                    if (rewarded) {
                        activity.unlockCurrentSticker()
                    }
                }
            }
            else -> {
                // Only this branch skips super.onAdFailed when host is finishing.
                if (!(host as BaseActivity<*>).isFinishing) {
                    super.onAdFailed(unitId)
                    AdManager.showRewardTimeout()
                    val rewarded = rewarded
                    val fragment = target as WallpaperFragment
                    ((fragment.getBinding() as WallpaperFragmentBinding).unlockLayout.unlockText as TextView).visibility = View.VISIBLE
                    ((fragment.getBinding() as WallpaperFragmentBinding).unlockLayout.loadingView as ProgressBar).visibility = View.GONE
                    if (rewarded) {
                        fragment.unlock()
                    }
                }
            }
        }
    }

    override fun onAdLoaded2(unitId: String) {
        when (mode) {
            0 -> {
                super.onAdLoaded2(unitId)
                // Mode 0 shows the fixed unit "unlockReward" rather than the unitId that loaded.
                if (!d_2.p0(target as ControlCenterBatchUnlockDialog)) {
                    AdManager.showRewardAdForUnit(host, "unlockReward")
                }
            }
            1 -> {
                super.onAdLoaded2(unitId)
                val context = target as Context
                if (!(context as BaseActivity<*>).isFinishing) {
                    AdManager.showRewardAdForUnit(context, unitId)
                }
            }
            else -> {
                super.onAdLoaded2(unitId)
                // If host is not a ThemeDetailActivity, a loaded ad does nothing here.
                if (!(host as BaseActivity<*>).isFinishing && host is ThemeDetailActivity) {
                    if (host.canShowRewardAd()) {
                        AdManager.showRewardAdForUnit(host, unitId)
                    } else {
                        // When canShowRewardAd returns false, the unlock text comes back and the
                        // spinner is hidden, so the user can try again.
                        val fragment = target as WallpaperFragment
                        ((fragment.getBinding() as WallpaperFragmentBinding).unlockLayout.unlockText as TextView).visibility = View.VISIBLE
                        ((fragment.getBinding() as WallpaperFragmentBinding).unlockLayout.loadingView as ProgressBar).visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onAdRewarded(unitId: String) {
        when (mode) {
            0 -> {
                super.onAdRewarded(unitId)
                // Mode 0 sets the flag but skips the Facebook reward event.
                rewarded = true
            }
            1 -> {
                super.onAdRewarded(unitId)
                rewarded = true
                logFbRewardedOnce()
            }
            else -> {
                super.onAdRewarded(unitId)
                rewarded = true
                logFbRewardedOnce()
            }
        }
    }

    /**
     * Logs only when a Facebook logger exists and the stored "fb_rwd_rewarded" value reads false.
     * It then passes true for the same key to MmkvStore.getBooleanOrFalse.
     */
    private fun logFbRewardedOnce() {
        if (AnalyticsHolder.facebookLogger != null && !MmkvStore.getBoolean("fb_rwd_rewarded", false)) {
            AnalyticsHolder.facebookLogger?.logEvent("fb_rwd_rewarded")
            MmkvStore.getBooleanOrFalse("fb_rwd_rewarded", true)
        }
    }
}
