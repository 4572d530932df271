/*
 * Relays the full-screen events of an app-open ad to a listener, in one of two modes chosen by the
 * constructor. Mode 0 holds a TrackingAdListener and calls it directly. Mode 1 holds an optional
 * AdListener2, calls the base callback first and skips a null listener.
 */
package app.ads.appopen

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import adcallback.AdListener2
import adcallback.TrackingAdListener

class FullScreenAdListener : FullScreenContentCallback {
    // Selects which callback type this instance forwards to
    val kind: Int
    val callback: AdListener2?
    val slotUnitId: String

    /**
     * Kind 0 guarantees that callback holds a TrackingAdListener, which the casts below rely on.
     */
    constructor(slotUnitId: String, callback: TrackingAdListener) : super() {
        kind = 0
        this.slotUnitId = slotUnitId
        this.callback = callback
    }

    constructor(callback: AdListener2?, slotUnitId: String) : super() {
        kind = 1
        this.callback = callback
        this.slotUnitId = slotUnitId
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> (callback as TrackingAdListener).onAdClosed(slotUnitId)
            else -> {
                super.onAdDismissedFullScreenContent()
                callback?.onAdClosed(slotUnitId)
            }
        }
    }

    /**
     * In kind 0 a show failure reaches no listener, only the base callback; kind 1 forwards it as
     * onAdFailed.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            1 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                callback?.onAdFailed(slotUnitId)
            }
            else -> super.onAdFailedToShowFullScreenContent(adError)
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> (callback as TrackingAdListener).onAdShown(slotUnitId)
            else -> {
                super.onAdShowedFullScreenContent()
                callback?.onAdShown(slotUnitId)
            }
        }
    }
}
