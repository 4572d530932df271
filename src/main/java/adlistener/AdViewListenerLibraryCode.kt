// The mediation SDK's MAX banner listener (see androidx/work/impl/model/n_2LibraryCode.kt for the
// banner loader that built it); nothing in the tree constructs it, and it needs R8-merged internals
// (n_2's pair cache, the u0_2 revenue listener), so this file stays out of the build (kept for
// reference).
package adlistener

import androidx.compose.foundation.text.u0_2
import androidx.work.impl.model.n_2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.synovik.mediation.model.MutablePair

import java.util.Objects

import adcallback.TrackingAdListener

/**
 * Forwards MAX banner events to the tracking callback, always tagged with this unitId rather than
 * the id MAX reports.
 */
internal class AdViewListener(
    private val unitId: String,
    private val maxAdView: MaxAdView,
    private val pairCache: n_2,
    private val adSource: String,
    private val callback: TrackingAdListener,
) :
    MaxAdViewAdListener {
    /**
     * Expand and collapse events are not forwarded to the callback.
     */
    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        // Auto-refresh stops once an ad loads, so this view keeps the first ad.
        maxAdView.stopAutoRefresh()
        // The key is (adSource, unitId), so the same unit under a different source gets a separate
        // list.
        val pair: MutablePair<String, String> = MutablePair<String, String>(adSource, unitId)
        // The cache is keyed by (source, unit). An empty list is created on first load so this
        // view can be appended to it below.
        if (pairCache.i()[pair] == null) {
            pairCache.i()[pair] = ArrayList()
        }
        // The revenue listener is set on every load, before the view is added to the cache. It is
        // given 16, this unitId and the shared pairCache.
        maxAdView.setRevenueListener(
            u0_2(
                16,
                unitId,
                pairCache
            )
        )
        // The list is looked up again rather than kept from above, so the view goes into whatever
        // list the cache holds at this point.
        if (pairCache.i()[pair] != null) {
            (pairCache.i()[pair] as MutableList<Any>).add(maxAdView)
        }
        // The callback is told only after the view is cached, so a listener that looks the banner
        // up in onAdLoaded2 finds it.
        callback.onAdLoaded2(unitId)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Objects.toString(error)
        callback.onAdFailed(unitId)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        callback.onAdShown(unitId)
    }

    /**
     * Hides and display failures are not reported, unlike MaxFullScreenListener, which reports a
     * hide as onAdClosed.
     */
    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(maxAd: MaxAd) {
        callback.onAdClicked2(unitId)
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, p1: MaxError) {
    }
}
