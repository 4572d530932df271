/*
 * Keeps AppLovin MAX ads between load and show. A full-screen ad enters MaxFullScreenCache only
 * through MaxFullScreenListener.onAdLoaded and leaves through take. A banner enters MaxBannerCache
 * through the listener set in its load call and stays there to be reused. Both caches key entries
 * by MutablePair(slotId, unitId) and build a fresh pair for every lookup, so lookups match only if
 * MutablePair compares by value. Every ad also gets a MaxRevenueListener, which records revenue
 * per slot and logs it through the tracker the cache held when the load started.
 */
package ads.applovin

import adcallback.AdListener2
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.lorvotec.shortcut.common.ad.AdTracker
import com.synovik.mediation.banner.AdmBannerAD
import com.synovik.mediation.banner.AdmBannerSize
import com.synovik.mediation.model.AdUnitRevenueData
import com.synovik.mediation.model.MutablePair
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Loaded full-screen MAX ads of one format (interstitial, rewarded, app open), keyed by (slotId,
 * unitId), each with the listener that reports its events.
 */
class MaxFullScreenCache<T, L : AdListener2> {
    var tracker: AdTracker? = null

    /** Unit ids with a load in flight; only one load per unit id may run at a time. */
    val loadingUnitIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Each value pairs the ad with its listener; take returns only the ad.
     */
    val ads = ConcurrentHashMap<MutablePair<String, String>, Pair<T, L>>()

    /**
     * True from a successful load until take. A failed load never adds an entry.
     */
    fun isCached(slotId: String, slotUnitId: String): Boolean = ads.containsKey(MutablePair(slotId, slotUnitId))

    /** Removes the ad, so each loaded ad is shown at most once. */
    fun take(slotId: String, slotUnitId: String): T? = ads.remove(MutablePair(slotId, slotUnitId))?.first
}

/**
 * Events of one full-screen MAX ad: a load puts [ad] in [cache] before telling [listener]; every
 * event reaches the listener under the unit id. Display failures are not reported.
 */
class MaxFullScreenListener<T, L : AdListener2>(
    private val slotUnitId: String,
    private val listener: L,
    private val cache: MaxFullScreenCache<T, L>,
    private val slotId: String,
    private val ad: T
) : MaxAdListener {
    /**
     * Clears the in-flight mark so the unit can load again. A second load of the same pair
     * replaces the earlier entry.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
        cache.loadingUnitIds.remove(slotUnitId)
        cache.ads[MutablePair(slotId, slotUnitId)] = Pair(ad, listener)
        listener.onAdLoaded2(slotUnitId)
    }

    /**
     * Only the in-flight mark is cleared and nothing is cached, so isCached stays false and a
     * retry may start.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        cache.loadingUnitIds.remove(slotUnitId)
        listener.onAdFailed(slotUnitId)
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        listener.onAdShown(slotUnitId)
    }

    /**
     * A hidden ad is reported as closed.
     */
    override fun onAdHidden(maxAd: MaxAd) {
        listener.onAdClosed(slotUnitId)
    }

    override fun onAdClicked(maxAd: MaxAd) {
        listener.onAdClicked2(slotUnitId)
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
    }
}

/**
 * Revenue of one MAX ad: remembers it per slot (for user-value unit picking) and reports it to
 * [tracker] as "ad_revenue" (nothing is reported while the tracker is null).
 */
class MaxRevenueListener(private val slotId: String, private val tracker: AdTracker?) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        // Revenue is recorded before logging, so it is kept even while the tracker is null.
        AdUnitRevenueData.setSlotAdUnitRevenue(slotId, ad.revenue)
        val params = Bundle()
        params.putString("AD_PLATFORM", "AppLovin")
        // MAX reports revenue in USD.
        params.putString("CURRENCY_CODE", "USD")
        params.putDouble("REVENUE", ad.revenue)
        params.putString("AD_TYPE", ad.format.label)
        params.putString("UNIT_ID", ad.adUnitId)
        params.putString("NETWORK_NAME", ad.networkName)
        // Logged under the unit id MAX reports for the ad, not under slotId.
        tracker?.logAdEvent(ad.adUnitId, "ad_revenue", params)
    }
}

/**
 * Loaded MAX banners keyed by (slotId, unitId). A banner stays in the cache after it is shown, so
 * the same view is attached again on the next show.
 */
class MaxBannerCache {
    var tracker: AdTracker? = null

    /**
     * A list lets one pair hold more than one view, but getBanner always wraps the first.
     */
    val ads = ConcurrentHashMap<MutablePair<String, String>, MutableList<MaxAdView>>()

    fun isCached(slotId: String, slotUnitId: String): Boolean =
        !ads[MutablePair(slotId, slotUnitId)].isNullOrEmpty()

    fun getBanner(slotId: String, slotUnitId: String): AdmBannerAD? =
        ads[MutablePair(slotId, slotUnitId)]?.firstOrNull()?.let { AdmBannerAD(it) }

    /** A cached view is detached from its old parent first, as a view can have only one parent. */
    fun show(banner: AdmBannerAD, parent: FrameLayout) {
        // Returns without doing anything if the banner wraps something other than a MaxAdView.
        val view = banner.view as? MaxAdView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        parent.addView(view)
    }

    /**
     * large loads an MREC (250 dp high), medium the default banner format (90 dp) and small a
     * BANNER (50 dp); the view fills the parent's width. A pair that already holds a banner is
     * reported loaded without a new request.
     */
    fun load(context: Context, slotUnitId: String, size: AdmBannerSize, listener: AdListener2, slotId: String) {
        if (isCached(slotId, slotUnitId)) {
            listener.onAdLoaded2(slotUnitId)
            return
        }
        val view: MaxAdView
        val height: Int
        // For example, on a screen with density 2.0, large gives 500 px, medium 180 px and small
        // 100 px of height.
        if (size == AdmBannerSize.large) {
            view = MaxAdView(slotUnitId, MaxAdFormat.MREC, context)
            height = AppLovinSdkUtils.dpToPx(context, 250)
        } else if (size == AdmBannerSize.medium) {
            view = MaxAdView(slotUnitId, context)
            height = AppLovinSdkUtils.dpToPx(context, 90)
        } else {
            view = MaxAdView(slotUnitId, MaxAdFormat.BANNER, context)
            height = AppLovinSdkUtils.dpToPx(context, 50)
        }
        view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        // The tracker is read now, so reassigning the tracker field later does not reach this
        // banner's events.
        val tracking = adcallback.TrackingAdListener(slotUnitId, listener, tracker)
        view.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                // The view enters the cache only on a successful load. The contains check keeps an
                // auto-refreshed banner, which reports onAdLoaded again, from being listed twice.
                ads.getOrPut(MutablePair(slotId, slotUnitId)) { CopyOnWriteArrayList() }.let {
                    if (!it.contains(view)) it.add(view)
                }
                tracking.onAdLoaded2(slotUnitId)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                tracking.onAdFailed(slotUnitId)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                tracking.onAdShown(slotUnitId)
            }

            override fun onAdHidden(ad: MaxAd) {
                tracking.onAdClosed(slotUnitId)
            }

            override fun onAdClicked(ad: MaxAd) {
                tracking.onAdClicked2(slotUnitId)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            }

            override fun onAdExpanded(ad: MaxAd) {
            }

            override fun onAdCollapsed(ad: MaxAd) {
            }
        })
        // The revenue listener is attached before loadAd, so revenue from the first ad is
        // captured.
        view.setRevenueListener(MaxRevenueListener(slotId, tracker))
        view.loadAd()
    }
}
