/*
 * Caches loaded AdMob banner views in lists keyed by slot id and unit id, and hands them out for
 * display. loadAd returns early on an empty unit id or an already cached view. Otherwise it builds
 * and requests a new AdView whose BannerAdListener adds the view to adMap once it loads. hasAd and
 * getAd read that map through the shared keyPair, and attachAd moves a view into a container.
 */
package ads.banner

import androidx.core.os.bundleOf
import adcallback.AdListener2
import adcallback.TrackingAdListener
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.common.ad.AdTracker
import com.synovik.mediation.banner.AdmBannerAD
import com.synovik.mediation.banner.AdmBannerSize
import com.synovik.mediation.model.MutablePair
import java.util.concurrent.ConcurrentHashMap

class BannerAdCache {
    /**
     * Each list grows by one view per successful load, and getAd reads the first entry without
     * removing it.
     */
    val adMap : ConcurrentHashMap<MutablePair<String, String>, MutableList<BaseAdView>> by lazy { ConcurrentHashMap() }
    /**
     * Reused for every lookup, since hasAd overwrites it with the requested slot and unit before
     * reading.
     */
    val keyPair : MutablePair<String, String> by lazy { MutablePair("default", "default") }
    /**
     * Read when loadAd builds its listeners, so it must be set before loadAd for that load's
     * tracking and paid events to use it.
     */
    var adLoader: AdTracker? = null

    fun hasAd(slotId: String, slotUnitId: String): Boolean {
        keyPair.set(slotId, slotUnitId)

        val ads = adMap[keyPair]
        return ads != null && ads.isNotEmpty()
    }

    fun getAd(slotId: String, slotUnitId: String): AdmBannerAD? {
        if (!hasAd(slotId, slotUnitId)) return null
        val ad = adMap[keyPair.apply {
            set(slotId, slotUnitId)
        }]?.firstOrNull() as AdView?
        return if (ad != null) AdmBannerAD(ad) else null
    }

    fun isAdView(admBannerAD: AdmBannerAD): Boolean {
        return admBannerAD.view is AdView
    }

    fun attachAd(context: Context, admBannerAD: AdmBannerAD, parent: FrameLayout) {
        admBannerAD.view.let {
            if (it is AdView) {
                (it.parent as? ViewGroup)?.removeView(it)
                parent.addView(it)
            }
        }
    }

    fun loadAd(
        context: MainActivity,
        slotUnitId: String,
        bannerSize: AdmBannerSize,
        listener: AdListener2,
        slotId: String,
        customParam: String?,
    ) {
        if (slotUnitId.isEmpty()) {
            listener.onAdFailed(slotUnitId)
            return
        }

        // A cached view for this slot and unit counts as loaded, so no new request is made.
        if (hasAd(slotId, slotUnitId)) {
            listener.onAdLoaded2(slotUnitId)
            return
        }

        val adView = AdView(context)
        // Large maps to 300x250, medium to 320x100, and anything else to the 320x50 banner.
        if (bannerSize == AdmBannerSize.large) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
        } else if (bannerSize == AdmBannerSize.medium) {
            adView.setAdSize(AdSize.LARGE_BANNER)
        } else {
            adView.setAdSize(AdSize.BANNER)
        }
        adView.adUnitId = slotUnitId
        val adRequestBuilder = AdRequest.Builder()
        customParam?.let {
            // A non-blank value is sent to AdMob as the custom key-value userGroup through the
            // adapter's network extras.
            if (!it.isBlank()) {
                val bundle = Bundle()
                val customKeyVals = bundleOf("userGroup" to it)
                bundle.putBundle("admob_custom_keyvals", customKeyVals)
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            }
        }

        val adRequest = adRequestBuilder.build()

        adView.adListener =
            BannerAdListener(
                slotUnitId,
                this,
                slotId,
                adView,
                TrackingAdListener(
                    slotUnitId,
                    listener,
                    adLoader,
                ),
            )
        adView.loadAd(adRequest)
    }
}
