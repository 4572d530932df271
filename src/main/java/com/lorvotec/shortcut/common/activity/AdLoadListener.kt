/*
 * Handles ad callbacks for the two success screens. Type 0 treats mActivity as a
 * LibrarySuccessActivity, and any other type treats it as a ThemeSuccessActivity. When an ad
 * closes, it shows the detail interstitial on the MainActivity and then, if pay is set but
 * vipSuccess is not, the VIP float dialog. A failed ad skips the interstitial but still offers the
 * dialog. A loaded ad is shown at once as a reward ad.
 */
package com.lorvotec.shortcut.common.activity

import androidx.work.impl.model.isActivityGone
import adcallback.AdListener2
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity

class AdLoadListener(val activity: MainActivity, val pay: Boolean, val vipSuccess: Boolean, val mActivity: BaseActivity<*>, val type: Int): AdListener2() {
    /**
     * Each branch calls the base handler first, then the interstitial, then the VIP dialog. The
     * branches differ only in which activity type mActivity is cast to.
     */
    override fun onAdClosed(unitId: String) {
        when(type){
            0->{
                super.onAdClosed(unitId)
                AdManager.showDetailInterstitial(activity)
                if (pay && !vipSuccess) {
                    val successActivity = mActivity as LibrarySuccessActivity
                    // On the library screen the dialog is shown only while the activity is not
                    // gone. The screen's own source string is passed along.
                    if (!successActivity.isActivityGone()) {
                        VipFloatDialogs.show(successActivity, successActivity.source)
                    }
                }
            }
            else->{
                super.onAdClosed(unitId)
                AdManager.showDetailInterstitial(activity)
                if (pay && !vipSuccess) {
                    VipFloatDialogs.show(mActivity as ThemeSuccessActivity, (mActivity as ThemeSuccessActivity).source)
                }
            }
        }
    }

    override fun onAdFailed(unitId: String) {
        when(type){
            0->{
                super.onAdFailed(unitId)
                if (pay && !vipSuccess) {
                    val successActivity = mActivity as LibrarySuccessActivity
                    if (!successActivity.isActivityGone()) {
                        VipFloatDialogs.show(successActivity, successActivity.source)
                    }
                }
            }
            else->{
                super.onAdFailed(unitId)
                if (pay && !vipSuccess) {
                    VipFloatDialogs.show(mActivity as ThemeSuccessActivity, (mActivity as ThemeSuccessActivity).source)
                }
            }
        }
    }

    /**
     * The slot that just loaded is shown right away on the MainActivity as a reward ad, whatever
     * the type.
     */
    override fun onAdLoaded2(slotId: String) {
        when(type){
            0->{
                super.onAdLoaded2(slotId)
                AdManager.showRewardAd(activity, slotId)
            }
            else->{
                super.onAdLoaded2(slotId)
                AdManager.showRewardAd(activity, slotId)
            }
        }
    }
}
