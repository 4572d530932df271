/*
 * Keeps loaded interstitial ads with their tracking listeners in a lazily created concurrent map,
 * keyed by slot id and unit id. isAdLoaded answers by refilling one shared mutable key, so every
 * call changes that key's contents.
 */
package ads.interstitial

import android.util.Pair
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.lorvotec.shortcut.common.ad.AdTracker
import com.synovik.mediation.model.MutablePair
import adcallback.TrackingAdListener
import java.util.concurrent.ConcurrentHashMap

class AdCache {
    var adTracker: AdTracker? = null
    val loadedAds: Lazy<ConcurrentHashMap<MutablePair<String, String>, Pair<InterstitialAd, TrackingAdListener>>> =
        lazy { ConcurrentHashMap() }

    // Shared lookup key, refilled on every query.
    val pairKey: Lazy<MutablePair<String, String>> = lazy { MutablePair("", "") }

    fun isAdLoaded(slotId: String, slotUnitId: String): Boolean {
        val ads = loadedAds.value
        val key = pairKey.value
        key.set(slotId, slotUnitId)
        // The lookup finds only entries whose stored key has equals and hashCode matching the
        // refilled key, and it is true only when that entry holds a non-null ad.
        return ads[key]?.first != null
    }
}
