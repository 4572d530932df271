/*
 * Bridges the AppLovin MAX rewarded-ad listener to a TrackingAdListener and a shared
 * MaxFullScreenCache. Each SDK callback becomes a call on callback with the adapter's own
 * adUnitId, and several also call the matching AdListenerAdapter override on this object. On load,
 * the ad gets a revenue listener, leaves the cache's loading set and is stored under (sourceId,
 * adUnitId) before callback is told, so the cache entry exists by the time callback reacts.
 */
package app.ads2

import ads.AdListenerAdapter
import ads.TrackingAdListener
import ads.applovin.MaxFullScreenCache
import ads.applovin.MaxRevenueListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.synovik.mediation.model.MutablePair

class RewardedAdAdapter(
    private val adUnitId: String,
    private val callback: TrackingAdListener,
    private val cache: MaxFullScreenCache<MaxRewardedAd, TrackingAdListener>,
    private val sourceId: String,
    private val rewardedAd: MaxRewardedAd?
) : AdListenerAdapter(), MaxRewardedAdListener {

    override fun onAdLoaded2(unitId: String) {
        // Throws if the adapter was built with a null rewardedAd; the unitId argument is not used,
        // adUnitId is.
        val ad = rewardedAd!!
        // The (sourceId, adUnitId) pair holds the latest loaded ad with the listener of its
        // events.
        ad.setRevenueListener(MaxRevenueListener(sourceId, cache.tracker))
        // Removing the unit from loadingUnitIds marks its load as finished, and a later load for
        // the same pair overwrites the entry stored on the next line.
        cache.loadingUnitIds.remove(adUnitId)
        cache.ads[MutablePair(sourceId, adUnitId)] = Pair(ad, callback)
    }

    override fun onAdFailed(unitId: String) {
        // Empty
    }

    override fun onAdClicked2(unitId: String) {
        // Empty
    }

    override fun onAdShown(unitId: String) {
        // Empty
    }

    override fun onAdClosed(unitId: String) {
        // Empty
    }

    override fun onAdRewarded(unitId: String) {
        callback.onAdRewarded(adUnitId)
    }

    override fun onAdHidden(maxAd: MaxAd) {
        callback.onAdClosed(adUnitId)
        onAdClosed(adUnitId)
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
        // Ignore
    }

    override fun onAdClicked(maxAd: MaxAd) {
        callback.onAdClicked2(adUnitId)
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
     * Caches the ad through onAdLoaded2 first, so the ad is ready when callback hears of it.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
        onAdLoaded2(adUnitId)
        callback.onAdLoaded2(adUnitId)
    }

    override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
        onAdRewarded(adUnitId)
    }
}
