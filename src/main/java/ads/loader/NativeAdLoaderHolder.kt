/*
 * Loads MAX native ads, keeps them until they are handed out, and renders them. loadNativeAd
 * reports success at once when the pair already holds an ad, and fails a second load of a unit
 * already in flight. Otherwise it reuses or creates that unit's loader and starts a load whose
 * listener files the ad under (slotId, unitId). getNativeAd hands out the oldest ad as an
 * AdDestroyTask and raises the unit's count, and showNativeAd renders a handed-out ad through its
 * unit's loader. All state sits in concurrent maps and sets.
 */
package ads.loader

import adcallback.AdListener2
import adcallback.TrackingAdListener
import ads.applovin.MaxRevenueListener
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import android.content.Context
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.lorvotec.shortcut.common.ad.AdTracker
import com.synovik.mediation.model.MutablePair
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * AppLovin MAX native ads: one MaxNativeAdLoader per unit id, loaded ads keyed by (slotId,
 * unitId) until they are handed out as AdDestroyTask, and per unit id the number handed out and
 * not yet destroyed.
 */
class NativeAdLoaderHolder {
    var tracker: AdTracker? = null

    @JvmField
    val loaders = ConcurrentHashMap<String, MaxNativeAdLoader>()

    @JvmField
    val counts = ConcurrentHashMap<String, Int>()

    /**
     * A pair's list is created with its first loaded ad and may become empty through getNativeAd;
     * isNativeCached treats an empty list as not cached.
     */
    val keyedCollections = ConcurrentHashMap<MutablePair<String, String>, MutableList<MaxAd>>()

    /** Shared lookup key of AdDestroyTask, refilled before each lookup. */
    @JvmField
    val keyHolder = lazy { MutablePair("", "") }

    /** Unit ids with a load in flight; a second load of the same unit fails at once. */
    val loadingUnitIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun isNativeCached(slotId: String, slotUnitId: String): Boolean =
        !keyedCollections[MutablePair(slotId, slotUnitId)].isNullOrEmpty()

    fun loadNativeAd(
        context: Context,
        slotUnitId: String,
        listener: AdListener2,
        adPlacement: String,
        slotId: String,
        extra: String?
    ) {
        if (isNativeCached(slotId, slotUnitId)) {
            listener.onAdLoaded2(slotUnitId)
            return
        }
        // Set.add returns false if the unit is already loading, so checking and marking happen in
        // one atomic step.
        if (!loadingUnitIds.add(slotUnitId)) {
            listener.onAdFailed(slotUnitId)
            return
        }
        val tracking = TrackingAdListener(slotUnitId, listener, tracker)
        // The loader is shared by every slot using this unit id. Its placement and listener are
        // replaced on each call, so the latest call's slotId and listener receive the next result.
        val loader = loaders.getOrPut(slotUnitId) { MaxNativeAdLoader(slotUnitId, context) }
        loader.setPlacement(adPlacement)
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
                loadingUnitIds.remove(slotUnitId)
                // Ads are appended, so several loads of one pair queue up and getNativeAd hands
                // them out oldest first.
                keyedCollections.getOrPut(MutablePair(slotId, slotUnitId)) { CopyOnWriteArrayList() }.add(ad)
                tracking.onAdLoaded2(slotUnitId)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                loadingUnitIds.remove(slotUnitId)
                tracking.onAdFailed(slotUnitId)
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                tracking.onAdClicked2(slotUnitId)
            }
        })
        // Revenue is recorded under this call's slotId.
        loader.setRevenueListener(MaxRevenueListener(slotId, tracker))
        loader.loadAd()
    }

    /** Takes the oldest loaded ad of the pair out and counts it as handed out. */
    fun getNativeAd(slotId: String, slotUnitId: String): AdTask? {
        // An empty or missing list returns null here, before counts is touched.
        val ad = keyedCollections[MutablePair(slotId, slotUnitId)]?.removeFirstOrNull() ?: return null
        counts[slotUnitId] = (counts[slotUnitId] ?: 0) + 1
        return AdDestroyTask(ad, this, slotId, slotUnitId)
    }

    /**
     * Only unfinished MAX ads qualify, so an AdMob task or one already executed is refused.
     */
    fun canRenderNativeAd(ad: AdTask): Boolean = ad.payload is MaxAd && !ad.finished

    /** Renders with the binder's layout and views, replacing the parent's content. */
    fun showNativeAd(context: Context, ad: AdTask, parent: ViewGroup, binder: NativeViewBinder) {
        val maxAd = ad.payload as? MaxAd ?: return
        // An ad whose unit has no loader in this holder is not rendered.
        val loader = loaders[maxAd.adUnitId] ?: return
        val viewBinder = MaxNativeAdViewBinder.Builder(binder.layoutId)
            .setTitleTextViewId(binder.titleId)
            .setBodyTextViewId(binder.subtitleId)
            .setCallToActionButtonId(binder.actionId)
            .setIconImageViewId(binder.iconId)
            .setMediaContentViewGroupId(binder.mediaId)
            .build()
        val view = MaxNativeAdView(viewBinder, context)
        loader.render(view, maxAd)
        // The old content is removed only once rendering has got this far, so an early return
        // above leaves the parent as it was.
        parent.removeAllViews()
        parent.addView(view)
    }
}
