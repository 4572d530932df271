/*
 * Keeps loaded app-open ads in a map keyed by slot id and slot unit id, each paired with its
 * tracking listener. loadAd either reuses a cached ad or starts a request whose
 * AppOpenLoadCallback stores the result. showAd removes an ad from the map before showing it, so a
 * stored ad is shown at most once.
 */
package app.ads.appopen

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Pair
import androidx.core.os.bundleOf
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.ad.AdTracker
import adcallback.AdListener2
import adcallback.TrackingAdListener
import com.synovik.mediation.model.MutablePair
import java.util.concurrent.ConcurrentHashMap

class AppOpenAdManager {

    // Loaded ads keyed by (slotId, slotUnitId)
    @JvmField
    val loadedAds = lazy { ConcurrentHashMap<MutablePair<String, String>, Pair<AppOpenAd, TrackingAdListener>>() }

    // Shared lookup key, refilled before every map access
    @JvmField
    val adKey = lazy { MutablePair("", "") }

    /**
     * This tracker is read by each loadAd call and by each successful load, and it is passed on as
     * is, null included.
     */
    @JvmField
    var adHelper: AdTracker? = null

    /**
     * Returns true only when an entry exists for the pair and its ad is non-null. It refills the
     * shared key, so any caller that uses adKey afterwards must set the key again.
     */
    fun isAdAvailable(slotId: String, slotUnitId: String): Boolean {
        val ads = loadedAds.value
        val key = adKey.value
        key.set(slotId, slotUnitId)
        val pair = ads[key]
        return pair?.first != null
    }

    /**
     * Shows an ad only when given an Activity, and only an ad stored under slot id splashAppopen.
     * Removing the entry first means a second call for the same unit finds nothing, while a
     * non-Activity context leaves the ad in the map.
     */
    fun showAd(context: Context, slotUnitId: String) {
        if (context is Activity) {
            val ads = loadedAds.value
            val key = adKey.value
            key.set("splashAppopen", slotUnitId)
            ads.remove(key)?.let { pair ->
                pair.first?.show(context)
            }
        }
    }

    fun loadAd(
        context: ShortCutApplication,
        slotUnitId: String,
        callback: AdListener2,
        slotId: String,
        userGroup: String?
    ) {
        // An empty unit id fails at once through the caller's callback, and no request is made.
        if (slotUnitId.isEmpty()) {
            callback.onAdFailed(slotUnitId)
            return
        }

        // A cached ad goes to the new caller: its tracking listener is pointed at this callback so
        // that later show and close events reach it, and loaded is reported synchronously.
        if (isAdAvailable(slotId, slotUnitId)) {
            val ads = loadedAds.value
            val key = adKey.value
            key.set(slotId, slotUnitId)
            ads[key]?.let { pair ->
                pair.second?.delegate = callback
            }
            callback.onAdLoaded2(slotUnitId)
            return
        }

        val trackingListener = TrackingAdListener(slotUnitId, callback, adHelper)
        val adRequestBuilder = AdRequest.Builder()
        // A null or blank userGroup sends no extras. For example, userGroup A adds
        // admob_custom_keyvals holding userGroup=A to the AdMob request.
        userGroup?.takeIf { !it.isBlank() }?.let {
            val bundle = Bundle().apply {
                putBundle("admob_custom_keyvals", bundleOf("userGroup" to it))
            }
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
        }
        val adRequest = adRequestBuilder.build()
        AppOpenAd.load(
            context,
            slotUnitId,
            adRequest,
            AppOpenLoadCallback(slotUnitId, this, slotId, trackingListener)
        )
    }
}
