/*
 * Runs a reward-ad flow for one of three screens. When an ad slot loads, the reward ad is shown in
 * the activity. When it closes, a detail interstitial follows, then the screen's own next step if
 * navigateOnLoad is set. When loading fails, that next step runs with no ad. The kind decides what
 * target must be: for 0 a ChangeIconFragment, whose guide animation starts; for 1 an
 * AddFontSuccessAct; otherwise a ThemeFontActivity. The last two get the vip float dialog with
 * "font".
 */
package com.lorvotec.shortcut.app.icons.fragment

import adcallback.AdListener2
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import com.lorvotec.shortcut.common.activity.AddFontSuccessAct
import com.lorvotec.shortcut.common.activity.ThemeFontActivity
import com.lorvotec.shortcut.common.ad.AdManager

class AdCallback(
    @JvmField val activity: MainActivity,
    @JvmField val navigateOnLoad: Boolean,
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : AdListener2() {
    /**
     * Every kind takes the same path here: the base listener is called first, then the reward ad
     * is shown for the slot that just loaded.
     */
    override fun onAdLoaded2(slotId: String) {
        when (kind) {
            0 -> {
                super.onAdLoaded2(slotId)
                AdManager.showRewardAd(this.activity, slotId)
            }

            1 -> {
                super.onAdLoaded2(slotId)
                AdManager.showRewardAd(this.activity, slotId)
            }

            else -> {
                super.onAdLoaded2(slotId)
                AdManager.showRewardAd(this.activity, slotId)
            }
        }
    }

    override fun onAdClosed(unitId: String) {
        when (kind) {
            0 -> {
                super.onAdClosed(unitId)
                AdManager.showDetailInterstitial(this.activity)
                // With navigateOnLoad false, the close ends after the interstitial. target is cast
                // only inside this check, so a target of the wrong type throws ClassCastException
                // only when the flag is set.
                if (navigateOnLoad) {
                    val fragment = target as ChangeIconFragment
                    fragment.showGuideAnimation()
                }
            }

            1 -> {
                super.onAdClosed(unitId)
                AdManager.showDetailInterstitial(this.activity)
                if (navigateOnLoad) {
                    val fragment = target as AddFontSuccessAct
                    VipFloatDialogs.show(fragment, "font")
                }
            }

            else -> {
                super.onAdClosed(unitId)
                AdManager.showDetailInterstitial(this.activity)
                if (navigateOnLoad) {
                    val fragment = target as ThemeFontActivity
                    VipFloatDialogs.show(fragment, "font")
                }
            }
        }
    }

    /**
     * Failure shows no ad of either kind; only the base handler and the kind's follow-up run.
     */
    override fun onAdFailed(unitId: String) {
        when (kind) {
            0 -> {
                super.onAdFailed(unitId)
                if (navigateOnLoad) {
                    val fragment = target as ChangeIconFragment
                    fragment.showGuideAnimation()
                }
            }

            1 -> {
                super.onAdFailed(unitId)
                if (navigateOnLoad) {
                    val fragment = target as AddFontSuccessAct
                    VipFloatDialogs.show(fragment, "font")
                }
            }

            else -> {
                super.onAdFailed(unitId)
                if (navigateOnLoad) {
                    val fragment = target as ThemeFontActivity
                    VipFloatDialogs.show(fragment, "font")
                }
            }
        }
    }
}
