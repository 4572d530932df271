/*
 * Forwards an AdView's load, impression, open and close callbacks for one unit to a
 * TrackingAdListener. On a successful load it also registers the view in the owning BannerAdCache.
 */
package ads.banner

import adcallback.TrackingAdListener
import app.ads.AdMobPaidListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.synovik.mediation.model.MutablePair

class BannerAdListener(
    val unitId: String,
    val adCache: BannerAdCache,
    val slotId: String,
    val adView: AdView,
    val listener: TrackingAdListener?,
) : AdListener() {
    override fun onAdClosed() {
        super.onAdClosed()
        listener?.onAdClosed(unitId)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Failed loads leave the cache untouched.
        listener?.onAdFailed(unitId)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        listener?.onAdShown(unitId)
    }

    override fun onAdLoaded() {
        // Cache the loaded view under its slot and unit so later requests can reuse it.
        val adIdPair = MutablePair(slotId, unitId)
        // The first load for a slot and unit creates its list, and later loads append to it, so
        // one key can hold several views.
        if (adCache.adMap[adIdPair] == null) {
            adCache.adMap[adIdPair] = mutableListOf()
        }
        adView.setOnPaidEventListener(
            AdMobPaidListener(slotId, unitId, "BANNER", adView.responseInfo, adCache.adLoader),
        )
        adCache.adMap[adIdPair]?.add(adView)
        listener?.onAdLoaded2(unitId)
    }

    override fun onAdOpened() {
        super.onAdOpened()
        // Opening the ad is reported as a click.
        listener?.onAdClicked2(unitId)
    }

}
