/*
 * Receives the result of one AppOpenAd.load started by AppOpenAdManager.loadAd and forwards it to
 * that load's tracking listener.
 */
package app.ads.appopen

import android.util.Pair
import adcallback.TrackingAdListener
import app.ads.AdMobPaidListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.synovik.mediation.model.MutablePair

class AppOpenLoadCallback(
    val slotUnitId: String,
    val manager: AppOpenAdManager,
    val slotId: String,
    val listener: TrackingAdListener,
) : AppOpenAd.AppOpenAdLoadCallback() {
    /**
     * On failure only the unit id is reported, the LoadAdError is not passed on, and nothing is
     * stored.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        listener.onAdFailed(slotUnitId)
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        appOpenAd.fullScreenContentCallback = FullScreenAdListener(slotUnitId, listener)
        appOpenAd.onPaidEventListener = AdMobPaidListener(slotId, slotUnitId, "APPOPEN", appOpenAd.responseInfo, manager.adHelper)
        // Stores the ad under a new MutablePair rather than the manager's shared adKey, which
        // later lookups refill. Any existing entry for the same pair is replaced.
        manager.loadedAds.value[MutablePair(slotId, slotUnitId)] = Pair(appOpenAd, listener)
        listener.onAdLoaded2(slotUnitId)
    }
}
