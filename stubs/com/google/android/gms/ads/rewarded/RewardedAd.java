// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here:
// a rewarded ad; load answers after a short post, show reports shown, the reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandIn;

public class RewardedAd extends FullScreenStandIn {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, final String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback loadCallback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(StandIn.invalidRequest());
                } else {
                    loadCallback.onAdLoaded(new RewardedAd(adUnitId));
                }
            }
        });
    }

    public RewardItem getRewardItem() {
        return RewardItem.DEFAULT_REWARD;
    }

    /**
     * Every show that gets past the finishing check grants the reward, whereas the SDK calls the
     * listener only when the user has earned it.
     */
    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        showStandIn(activity, new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null) {
                    rewardListener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
                }
            }
        });
    }
}
