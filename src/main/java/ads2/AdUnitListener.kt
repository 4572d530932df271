/*
 * Relays click, close, load-failure, impression and load events of one ad unit to an optional
 * TrackingAdListener, tagged with the unit id.
 */
package ads2

import adcallback.TrackingAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdUnitListener(
    val unitId: String, val callback: TrackingAdListener?
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        callback?.onAdClicked2(unitId)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        callback?.onAdClosed(unitId)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // LoadAdError is dropped: the callback learns which unit failed, not why.
        callback?.onAdFailed(unitId)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        callback?.onAdShown(unitId)
    }

    override fun onAdLoaded() {
        callback?.onAdLoaded2(unitId)
    }
}
