/*
 * Loads AdMob native ads into a queue per (layoutKey, unit id), hands them out one at a time and
 * renders one into a container. load skips the request when the key already has a queued ad;
 * otherwise its AdLoader appends each arriving ad to the queue and relays events through
 * AdUnitListener and TrackingAdListener. isReady and createAd look the queue up through one reused
 * key pair, and createAd removes the head ad and wraps it in a NativeAdTask. renderInto only
 * renders an unfinished task holding a NativeAd, binding it into an inflated NativeAdView that
 * replaces the container's children.
 */
package ads2

import androidx.core.os.bundleOf
import adcallback.AdListener2
import adcallback.TrackingAdListener
import ads.fetch.AdManager
import ads.fetch.AdTask
import ads.fetch.NativeAdViewHolder
import ads.fetch.NativeViewBinder
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import app.ads.AdMobPaidListener
import com.lorvotec.shortcut.common.ad.AdTracker
import com.synovik.mediation.model.MutablePair
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class NativeAdManager : AdManager {
    /**
     * TrackingAdListener gets the value current when load builds the loader; each paid-event
     * listener gets the value current when its ad arrives.
     */
    var adDelegate: AdTracker? = null

    /**
     * This is the shared cache of loaded ads keyed by placement and unit id, oldest first.
     */
    private val adCacheHolder = lazy { ConcurrentHashMap<MutablePair<String, String>, MutableList<NativeAd>>() }
    /**
     * Overwritten by isReady and createAd before each read of adCache; it is never inserted, since
     * new ads are stored under a fresh pair.
     */
    private val keyHolder by lazy { MutablePair("", "") }

    val adCache: ConcurrentHashMap<MutablePair<String, String>, MutableList<NativeAd>>
        get() = adCacheHolder.value

    override fun load(
        context: Context,
        unitId: String,
        callback: AdListener2,
        placement: String,
        layoutKey: String,
        audienceGroup: String?
    ) {
        // Readiness is keyed by layoutKey, not placement; a queued ad makes the callback hear
        // onAdLoaded2 at once with no request sent.
        if (isReady(layoutKey, unitId)) {
            callback.onAdLoaded2(unitId)
            return
        }
        fun dispatchAdRequest() {
            // placement only picks the AdChoices corner; any value other than the three listed
            // gives top-left.
            val orientation = when (placement) {
                "right_top" -> NativeAdOptions.ADCHOICES_TOP_RIGHT
                "left_bottom" -> NativeAdOptions.ADCHOICES_BOTTOM_LEFT
                "right_bottom" -> NativeAdOptions.ADCHOICES_BOTTOM_RIGHT
                else -> NativeAdOptions.ADCHOICES_TOP_LEFT
            }
            // Load events go to a TrackingAdListener built from the caller's callback and
            // adDelegate. Each loaded ad is queued under (layoutKey, unitId) before the SDK reports
            // the load to the AdListener.
            val adLoader: AdLoader =
                AdLoader.Builder(context, unitId)
                    .forNativeAd { nativeAd ->
                        nativeAd.setOnPaidEventListener(
                            AdMobPaidListener(layoutKey, unitId, "NATIVE", nativeAd.responseInfo, adDelegate)
                        )
                        // The ConcurrentMap overload of getOrPut uses putIfAbsent, so ads arriving
                        // together for one key end up in the same list.
                        adCache.getOrPut(MutablePair(layoutKey, unitId)) { CopyOnWriteArrayList() }.add(nativeAd)
                    }
                    .withAdListener(
                        AdUnitListener(
                            unitId, TrackingAdListener(unitId, callback, adDelegate)
                        )
                    )
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .apply {
                                setAdChoicesPlacement(orientation)
                            }
                            .build()
                    )
                    .build()
            val requestBuilder = AdRequest.Builder()
            // A non-blank audienceGroup is sent as the userGroup custom key-value in the AdMob
            // adapter extras; null or blank sends no extras.
            if (!audienceGroup.isNullOrBlank()) {
                val extra = Bundle()
                extra.putBundle(
                    "admob_custom_keyvals",
                    bundleOf("userGroup" to audienceGroup)
                )
                requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extra)
            }
            val request = requestBuilder.build()
            // loadAd returns at once; ads and events arrive later through the forNativeAd lambda
            // and the listener.
            adLoader.loadAd(request)
        }
        dispatchAdRequest()
    }

    override fun isReady(placement: String, unitId: String): Boolean {
        keyHolder.set(placement, unitId)
        val queue = adCache[keyHolder]
        // A key whose list createAd has emptied stays in the map but reads as not ready.
        return !queue.isNullOrEmpty()
    }

    override fun createAd(placement: String, unitId: String): AdTask? {
        if (isReady(placement, unitId)) {
            keyHolder.set(placement, unitId)
            val queue = adCache[keyHolder]
            if (queue != null) {
                // The head of the queue is taken out and handed over; an empty queue yields no
                // task.
                val head = queue.removeFirstOrNull()
                if (head != null) return NativeAdTask(head)
            }
        }
        return null
    }

    override fun renderInto(
        context: Context,
        admNativeAD: AdTask,
        parent: ViewGroup,
        admNativeViewBinder: NativeViewBinder
    ) {
        // Only an unfinished task whose payload is a NativeAd is rendered; otherwise parent is
        // left unchanged.
        if (isExpired(admNativeAD)) {
            val native = admNativeAD.payload as NativeAd
            val parentCtx = parent.context
            val inflator =
                parentCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null root gives the layout's root unattached; parent only receives
            // it at the end.
            inflator.inflate(admNativeViewBinder.layoutId, null)?.run {
                val wrapper = NativeAdViewHolder().also {
                    it.root = this
                }

                fun NativeAdViewHolder.locateSubviews() {
                    titleView =
                        findViewById<TextView>(admNativeViewBinder.titleId)
                    subtitleView =
                        findViewById<TextView>(admNativeViewBinder.subtitleId)
                    actionView =
                        findViewById<TextView>(admNativeViewBinder.actionId)
                    mediaContainer = findViewById<View>(admNativeViewBinder.mediaId)
                    iconView =
                        findViewById<ImageView>(admNativeViewBinder.iconId)
                    footer = findViewById<View>(0)
                }

                // A found view of the wrong type makes the cast throw, and the holder falls back
                // to NativeAdViewHolder.EMPTY.
                val widget = try {
                    wrapper.locateSubviews()
                    wrapper
                } catch (ex: ClassCastException) {
                    ex.message
                    NativeAdViewHolder.EMPTY
                }
                // The layout root must be a NativeAdView or this cast throws; a null root returns
                // without touching parent.
                val adView = widget.root as NativeAdView? ?: return
                // Header
                widget.titleView?.let {
                    // Each found text view is filled and registered as its asset; a missing id
                    // leaves that asset unregistered.
                    it.text = native.getHeadline()
                    adView.setHeadlineView(it)
                }
                widget.subtitleView?.let {
                    it.text = native.getBody()
                    adView.setBodyView(it)
                }
                widget.actionView?.let {
                    it.text = native.callToAction
                    adView.callToActionView = it
                }

                // Media
                widget.mediaContainer.let {
                    // The hierarchy listener makes images the SDK adds inside the MediaView keep
                    // their aspect ratio.
                    if (it is MediaView) {
                        it.setOnHierarchyChangeListener(
                            ImageAdjustListener()
                        )
                        adView.setMediaView(widget.mediaContainer as MediaView)
                    }
                }
                // Change Icon
                widget.iconView?.let {
                    adView.iconView = it
                    // Set resource
                    if (native.getIcon() != null) {
                        val ctx = widget.iconView!!.context
                        // The icon is loaded only when its view's context is not a finishing or
                        // destroyed Activity, since Glide rejects loads for a destroyed Activity.
                        if (ctx is Activity) {
                            if (ctx.isFinishing || ctx.isDestroyed) {
                            } else native.getIcon()?.uri?.let {
                                Glide.with(widget.iconView!!.context)
                                    .load(it)
                                    .into(widget.iconView!!)
                            }
                        } else native.getIcon()?.uri?.let {
                            Glide.with(widget.iconView!!.context)
                                .load(it)
                                .into(widget.iconView!!)
                        }
                    }
                }

                // Binds the native ad to the NativeAdView.
                adView.setNativeAd(native)
                // Clearing parent first means the container shows only this ad.
                parent.removeAllViews()
                parent.addView(widget.root)
            }
        }
    }

    override fun isExpired(admNativeAD: AdTask): Boolean {
        // renderInto uses this as its gate: true only for an unfinished task holding a NativeAd.
        return (admNativeAD.payload as? NativeAd != null) && !admNativeAD.finished
    }
}
