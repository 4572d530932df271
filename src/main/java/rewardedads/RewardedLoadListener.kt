/*
 * Handles the load result for one (slotId, slotUnitId) pair. It reads whatever listener
 * RewardedAdManager has cached for that pair when the callback fires, so a listener swapped in by
 * a later loadAd receives the result.
 */
package rewardedads

import android.util.Pair
import app.ads.AdMobPaidListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.synovik.mediation.model.MutablePair

class RewardedLoadListener(
    private val manager: RewardedAdManager,
    private val slotId: String,
    private val slotUnitId: String
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        super.onAdLoaded(rewardedAd)
        val data = manager.adCache[manager.keyPair.apply { set(slotId, slotUnitId) }]
        val listener = data?.second
        // A paid-event listener tagged REWARD is attached before the ad is stored and the listener
        // is notified.
        rewardedAd.setOnPaidEventListener(
            AdMobPaidListener(slotId, slotUnitId, "REWARD", rewardedAd.responseInfo, manager.callback)
        )
        // The cached listener is kept and the ad is stored beside it, which makes isAdLoaded true.
        manager.adCache[MutablePair(slotId, slotUnitId)] = Pair(rewardedAd, listener)
        listener?.onAdLoaded2(slotUnitId)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        val data = manager.adCache[manager.keyPair.apply { set(slotId, slotUnitId) }]
        // On failure the placeholder stays with a null ad, so isAdLoaded remains false.
        data?.second?.onAdFailed(slotUnitId)
    }
}
