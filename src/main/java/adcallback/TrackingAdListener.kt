/*
 * Wraps another AdListener2 and logs each ad event to an optional tracker before forwarding it to
 * the delegate. Construction stands for the ad request: it records the start time and logs a
 * "request" event. The loaded and shown events then report the milliseconds elapsed since
 * construction.
 */
package adcallback

import android.os.Bundle
import com.lorvotec.shortcut.common.ad.AdTracker

class TrackingAdListener constructor(
    slotUnitId: String,
    var delegate: AdListener2?,
    val tracker: AdTracker?,
) : AdListener2() {

    var loadStartTime = -1L

    init {
        this.loadStartTime = System.currentTimeMillis()
        tracker?.logAdEvent(slotUnitId, "request", null)
    }


    override fun onAdClicked2(unitId: String) {
        super.onAdClicked2(unitId)
        tracker?.logAdEvent(unitId, "clicked", null)
        // The delegate must be non-null whenever a callback fires, because each override forwards
        // with !! after logging.
        delegate!!.onAdClicked2(unitId)
    }

    override fun onAdClosed(unitId: String) {
        super.onAdClosed(unitId)
        tracker?.logAdEvent(unitId, "closed", null)
        delegate!!.onAdClosed(unitId)
    }


   override fun onAdFailed(unitId: String) {
      super.onAdFailed(unitId)
      tracker?.logAdEvent(unitId, "failed", null)
      delegate!!.onAdFailed(unitId)
  }


    override fun onAdLoaded2(unitId: String) {
        super.onAdLoaded2(unitId)
        tracker?.logAdEvent(
            unitId ,
            "loaded" ,
            Bundle().apply {
                // For example, a listener built at 1000 ms that loads at 1450 ms reports a
                // toLoadTime of 450.
                this.putLong("toLoadTime" , (System.currentTimeMillis() - loadStartTime))
            })
        delegate!!.onAdLoaded2(unitId)
    }

    override fun onAdShown(unitId: String) {
        super.onAdShown(unitId)
        tracker?.logAdEvent(
            unitId,
            "shown",
            Bundle().apply {
                this.putLong("toImpressionTime" , System.currentTimeMillis() - loadStartTime)
            }
        )
        delegate!!.onAdShown(unitId)
    }
}
