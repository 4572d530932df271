/*
 * Logs each ad lifecycle event through analytics, then passes it to listener with the same unit
 * id. Timings are measured from construction: loaded events carry toLoadTime, and shown and reward
 * events carry toImpressionTime, in milliseconds. loadDone records that a load finished, whether
 * it loaded or failed.
 */
package ads

import android.os.Bundle
import com.lorvotec.shortcut.common.ad.AdTracker

/**
 * 广告日志回调
 * */
class TrackingAdListener(
    slotUnitId: String,
    var listener: AdListenerAdapter?,
    private val analytics: AdTracker?
) : AdListenerAdapter() {

    private var requestTime: Long = -1

    var loadDone = false

    init {
        // The clock starts at construction, so create this listener right when the request is
        // made.
        requestTime = System.currentTimeMillis()
    }

    override fun onAdClicked2(unitId: String) {
        super.onAdClicked2(unitId)
        analytics?.logAdEvent(unitId, "clicked", null)
        // listener must be set before any callback arrives; the !! throws when it is null.
        listener!!.onAdClicked2(unitId)
    }

    override fun onAdClosed(unitId: String) {
        super.onAdClosed(unitId)
        analytics?.logAdEvent(unitId, "closed", null)
        listener!!.onAdClosed(unitId)
    }

    override fun onAdFailed(unitId: String) {
        super.onAdFailed(unitId)
        loadDone = true
        analytics?.logAdEvent(unitId, "failed", null)
        listener!!.onAdFailed(unitId)
    }

    override fun onAdLoaded2(unitId: String) {
        super.onAdLoaded2(unitId)
        loadDone = true
        val params = Bundle()
        // For example, an instance created at 1000 ms and loaded at 1750 ms gives a toLoadTime of
        // 750.
        params.putLong("toLoadTime", System.currentTimeMillis() - requestTime)
        analytics?.logAdEvent(unitId, "loaded", params)
        listener!!.onAdLoaded2(unitId)
    }

    override fun onAdShown(unitId: String) {
        super.onAdShown(unitId)
        val params = Bundle()
        params.putLong("toImpressionTime", System.currentTimeMillis() - requestTime)
        analytics?.logAdEvent(unitId, "shown", params)
        listener!!.onAdShown(unitId)
    }

    override fun onAdRewarded(unitId: String) {
        super.onAdRewarded(unitId)
        val params = Bundle()
        params.putLong("toImpressionTime", System.currentTimeMillis() - requestTime)
        analytics?.logAdEvent(unitId, "reward", params)
        listener!!.onAdRewarded(unitId)
    }

    fun reportRequest(unitId: String) {
        analytics?.logAdEvent(unitId, "request", null)
    }

}
