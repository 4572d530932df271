/*
 * Drives a rewarded-ad unlock for one of three screens: kind 0 is the detail activity, kind 1 the
 * theme fragment, and any other kind the preview activity. Once the ad loads it is shown, and
 * onUserEarnedReward records the reward in rewardEarned. onAdClosed passes that flag on as the
 * unlock result, while onAdFailed reports a failed unlock. The failure and close callbacks reset
 * the screen's isAdLoading even when the screen is gone and no result is delivered.
 */
package business.detail

import androidx.work.impl.model.isActivityGone
import ads.AdListenerAdapter

import analytics.EventLogger

import business.fragment.ThemeControlCenterFragment
import business.preview.ControlCenterPreviewActivity

import com.bumptech.glide.d_2
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.common.ad.AdManager

import tool.ControlCenterHelper as ConfigUtils

class UnlockAdCallback(
    val target: Any,
    val kind: Int
) : AdListenerAdapter() {

    /**
     * Set only by onUserEarnedReward and never cleared here. onAdClosed reads it, so closing
     * before the reward arrives yields false.
     */
    var rewardEarned: Boolean = false

    override fun onAdLoaded2(unitId: String) {
        when (kind) {
            0 -> {
                super.onAdLoaded2(unitId)
                // The reward ad is shown only when target.isActivityGone() is false. The same check guards
                // the result handling in every callback below.
                if (!(target as ControlCenterDetailActivity).isActivityGone()) {
                    AdManager.showRewardAdForUnit(target, "unlockReward")
                }
            }
            1 -> {
                super.onAdLoaded2(unitId)
                // Kind 1 gates on d_2.p0 rather than isActivityGone, and shows the ad from the
                // fragment's host activity.
                if (!d_2.p0(target as ThemeControlCenterFragment)) {
                    AdManager.showRewardAdForUnit(target.requireActivity(), "unlockReward")
                }
            }
            else -> {
                super.onAdLoaded2(unitId)
                if (!(target as ControlCenterPreviewActivity).isActivityGone()) {
                    AdManager.showRewardAdForUnit(target, "unlockReward")
                }
            }
        }
    }

    override fun onAdFailed(unitId: String) {
        when (kind) {
            0 -> {
                super.onAdFailed(unitId)
                // A failed load reports a false unlock and calls AdManager.onAdDismissed; unlike
                // onAdClosed, no interstitial follows.
                if ((target as ControlCenterDetailActivity).isActivityGone()) {
                    target.isAdLoading = false
                } else {
                    target.applyUnlockResult(false)
                    AdManager.onAdDismissed()
                    target.isAdLoading = false
                }
            }
            1 -> {
                super.onAdFailed(unitId)
                (target as ThemeControlCenterFragment).isAdLoading = false
                if (!d_2.p0(target)) {
                    // The second argument of onUnlockResult is false from the theme fragment and
                    // true from the preview activity.
                    target.viewModel.onUnlockResult(false, false)
                    AdManager.onAdDismissed()
                }
            }
            else -> {
                super.onAdFailed(unitId)
                (target as ControlCenterPreviewActivity).isAdLoading = false
                if (!target.isActivityGone()) {
                    target.viewModel.onUnlockResult(false, true)
                    AdManager.onAdDismissed()
                }
            }
        }
    }

    /**
     * All three kinds only record the reward, and the unlock itself waits for onAdClosed.
     */
    override fun onUserEarnedReward(unitId: String) {
        when (kind) {
            0 -> {
                super.onUserEarnedReward(unitId)
                rewardEarned = true
            }
            1 -> {
                super.onUserEarnedReward(unitId)
                rewardEarned = true
            }
            else -> {
                super.onUserEarnedReward(unitId)
                rewardEarned = true
            }
        }
    }

    override fun onAdClosed(unitId: String) {
        when (kind) {
            0 -> {
                super.onAdClosed(unitId)
                (target as ControlCenterDetailActivity).isAdLoading = false
                if (!target.isActivityGone()) {
                    // The unlock result is whatever rewardEarned holds, and the detail
                    // interstitial is shown whether or not the reward was earned.
                    target.applyUnlockResult(rewardEarned)
                    AdManager.showDetailInterstitial(target)
                }
            }
            1 -> {
                super.onAdClosed(unitId)
                (target as ThemeControlCenterFragment).isAdLoading = false
                if (!d_2.p0(target)) {
                    target.viewModel.onUnlockResult(rewardEarned, false)
                    if (rewardEarned) {
                        // The unlock event is logged only when a reward was earned. A missing
                        // component type is written as the string "null", which is what
                        // null.toString() returns.
                        val bundle = target.viewModel.buildEventBundle(null)
                        bundle.putString(
                            "sub_type",
                            target.viewModel.localComponentData?.componentType?.toString()
                                ?: null.toString()
                        )
                        bundle.putString("click_source", "themepreview")
                        EventLogger.log("control_center", "unlock", bundle)
                        // The host activity's unlock runs only when the host is a
                        // ThemeDetailActivity and the item has a key.
                        if (target.getActivity() is ThemeDetailActivity) {
                            if (target.controlCenterItem.key != null) {
                                (target.getActivity() as ThemeDetailActivity).unlockControlCenterItem()
                            }
                        }
                        // trackUnlock runs only when the theme has a name.
                        target.theme.themeName?.let {
                            ThemeControlCenterFragment.trackUnlock(
                                it,
                                target.testGroupName,
                                target.tabName,
                                "themepreview"
                            )
                        }
                    }
                    AdManager.showDetailInterstitial(target.requireActivity())
                }
            }
            else -> {
                super.onAdClosed(unitId)
                (target as ControlCenterPreviewActivity).isAdLoading = false
                if (!target.isActivityGone()) {
                    // Unlike kind 1, the preview logs the event before reporting the result, adds
                    // a config description, and tags its source as bigpreview.
                    if (rewardEarned) {
                        val bundle = target.viewModel.buildEventBundle(null)
                        bundle.putString(
                            "sub_type",
                            target.viewModel.localComponentData?.componentType?.toString()
                                ?: null.toString()
                        )
                        bundle.putString("config", ConfigUtils.describeUnlockConfig())
                        bundle.putString("click_source", "bigpreview")
                        EventLogger.log("control_center", "unlock", bundle)
                    }
                    target.viewModel.onUnlockResult(rewardEarned, true)
                    AdManager.showDetailInterstitial(target)
                }
            }
        }
    }
}
