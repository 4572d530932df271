package app.ads.appopen

import android.util.Pair
import com.applovin.impl.u8_2
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.lorvotec.shortcut.common.adcallback.TrackingAdListener
import com.synovik.mediation.model.MutablePair
import java.util.concurrent.ConcurrentHashMap

class AppOpenLoadCallback(
    val slotUnitId: String,
    val manager: AppOpenAdManager,
    val slotId: String,
    val listener: TrackingAdListener,
) : AppOpenAd.AppOpenAdLoadCallback() {
    /**
     * A failed load stores nothing, so the slot stays unavailable.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        listener.onAdFailed(slotUnitId)
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        // Hooked up before storing so any later show reports to this listener.
        appOpenAd.fullScreenContentCallback = FullScreenAdListener(slotUnitId, listener)
        appOpenAd.onPaidEventListener = u8_2(5, slotId, manager, slotUnitId, appOpenAd)
        (manager.loadedAds.value as ConcurrentHashMap<MutablePair<String, String>, Pair<AppOpenAd, TrackingAdListener>>)[MutablePair(slotId, slotUnitId)] = Pair(appOpenAd, listener)
        // Reported after storing so isAdAvailable is already true when the listener reacts.
        listener.onAdLoaded2(slotUnitId)
    }
}
