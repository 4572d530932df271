/*
 * Handles the result of one interstitial load for a fixed slot id and unit id. A failure is
 * reported to the tracking listener by unit id. On success it routes full-screen and paid events
 * to listeners, caches the ad and tracking listener in the AdCache map, and only then reports the
 * load.
 */
package ads.interstitial

import android.util.Pair
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.synovik.mediation.model.MutablePair
import adcallback.TrackingAdListener
import app.ads.AdMobPaidListener
import app.ads.appopen.FullScreenAdListener

class InterstitialLoadCallback(
    private val slotUnitId: String,
    private val adReporterListener: TrackingAdListener,
    private val manager: AdCache,
    private val slotId: String,
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        error.toString()
        adReporterListener.onAdFailed(slotUnitId)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        // Full-screen content events go through FullScreenAdListener with the same unit id and
        // tracking listener.
        interstitialAd.fullScreenContentCallback = FullScreenAdListener(slotUnitId, adReporterListener)
        interstitialAd.setOnPaidEventListener(
            AdMobPaidListener(slotId, slotUnitId, "INTERSTITIAL", interstitialAd.responseInfo, manager.adTracker)
        )
        // Each load stores a fresh pair key, and put replaces any entry under an equal key.
        manager.loadedAds.value.put(
            MutablePair(
                slotId,
                slotUnitId
            ),
            Pair(
                interstitialAd,
                adReporterListener,
            ),
        )
        // Reported once the ad is in the cache, so a listener can show it at once.
        adReporterListener.onAdLoaded2(slotUnitId)
    }
}
