package app.ads2

import ads.AdListenerAdapter
import ads.TrackingAdListener
import androidx.work.impl.model.n_2
import com.applovin.impl.g9
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.synovik.mediation.model.MutablePair

/**
 * Forwards MaxRewardedAd events to callback and caches each loaded ad by source and unit.
 */
class RewardedAdAdapter(
    private val adUnitId: String,
    private val callback: TrackingAdListener,
    private val cache: n_2,
    private val sourceId: String,
    private val rewardedAd: MaxRewardedAd?
) : AdListenerAdapter(), MaxRewardedAdListener {

    override fun onAdLoadSuccess(unitId: String) {
        // Throws if the adapter was built with a null rewardedAd.
        val ad = rewardedAd!!
        val key = MutablePair(sourceId, adUnitId)
        // The list for the (sourceId, adUnitId) pair is created on the first load and is appended
        // to after that.
        if (cache.n()[key] == null) {
            cache.n()[key] = arrayListOf()
        }
        ad.setRevenueListener(g9(cache, 14, adUnitId, sourceId))
        cache.n()[key]?.add(ad)
    }

    override fun onAdFailed(unitId: String) {
        // Empty
    }

    override fun onAdClick(unitId: String) {
        // Empty
    }

    override fun onAdShown(unitId: String) {
        // Empty
    }

    override fun onAdClosed(unitId: String) {
        // Empty
    }

    override fun onRewardGranted(unitId: String) {
        callback.onRewardGranted(adUnitId)
    }

    /**
     * SDK callbacks report this adapter's adUnitId, not the id the SDK passes in.
     */
    override fun onAdHidden(maxAd: MaxAd) {
        callback.onAdClosed(adUnitId)
        onAdClosed(adUnitId)
    }

    /**
     * Display failures are not reported to callback.
     */
    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
        // Ignore
    }

    override fun onAdClicked(maxAd: MaxAd) {
        callback.onAdClick(adUnitId)
        onAdClosed(adUnitId)
    }

    override fun onAdLoadFailed(s: String, maxError: MaxError) {
        callback.onAdFailed(adUnitId)
        onAdFailed(adUnitId)
        maxError.toString()
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        callback.onAdShown(adUnitId)
        onAdShown(adUnitId)
    }

    /**
     * Notifies callback first, and then caches the ad through onAdLoadSuccess.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
        callback.onAdLoadSuccess(adUnitId)
        onAdLoadSuccess(adUnitId)
    }

    /**
     * Reward amount and type are dropped, and only the unit id is passed on.
     */
    override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
        onRewardGranted(adUnitId)
    }
}
