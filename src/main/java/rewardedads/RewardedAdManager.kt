/*
 * Loads and shows AdMob rewarded ads, keeping one adCache entry per (slotId, slotUnitId) pair that
 * holds the loaded ad, if any, and the TrackingAdListener for its events. loadAd either reuses a
 * cached ad and swaps in a new listener, or stores a placeholder and starts RewardedAd.load, whose
 * RewardedLoadListener fills in the ad or reports failure. showAd removes the entry before
 * showing, so a shown ad is not served again from the cache.
 */
package rewardedads

import ads.AdListenerAdapter
import ads.TrackingAdListener
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Pair
import app.ads.appopen.FullScreenAdListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.lorvotec.shortcut.common.ad.AdTracker
import com.synovik.mediation.model.MutablePair
import java.util.concurrent.ConcurrentHashMap

class RewardedAdManager {
    var callback: AdTracker? = null
    /**
     * Reads use the shared keyPair, while writes store a fresh MutablePair, so the key held by the
     * map is not changed by later lookups.
     */
    val adCache by lazy { ConcurrentHashMap<MutablePair<String, String>, Pair<RewardedAd?, TrackingAdListener?>>() }
    /**
     * Scratch lookup key, set to the current slot pair just before each read.
     */
    val keyPair by lazy { MutablePair("", "") }

    /**
     * 显示广告
     */
    fun showAd(context: Context, slotId: String, slotUnitId: String) {
        // With a non-Activity context nothing happens and the cache is left as it was.
        if (context is Activity) {
            // The entry is removed, not just read, so isAdLoaded returns false for this pair until
            // a new load completes.
            val data = adCache.remove(keyPair.apply { set(slotId, slotUnitId) })
            if (null != data) {
                val ad = data.first
                val trackingAdListener = data.second
                // Both the full-screen callbacks and the reward callback report to the listener
                // cached with the ad, which is the one set by the latest loadAd.
                ad?.setFullScreenContentCallback(FullScreenAdListener(trackingAdListener, slotUnitId))
                ad?.show(context, OnUserEarnedRewardListener { trackingAdListener?.onAdRewarded(slotUnitId) })
            }
        }
    }

    /**
     * 加载广告
     */
    fun loadAd(
        context: Context,
        slotUnitId: String,
        adListener: AdListenerAdapter,
        slotId: String,
        key: String?
    ) {
        // When an ad is already cached, no request is made; the ad is kept and only its listener
        // is replaced.
        if (isAdLoaded(slotId, slotUnitId)) {
            val data = adCache[keyPair.apply { set(slotId, slotUnitId) }]
            val oldListener = data?.second
            // A previous listener still waiting (loadDone false) is told the ad loaded before it
            // is dropped.
            if (oldListener != null && !oldListener.loadDone && oldListener != null) {
                // 如果广告正在上一次请求中，则替换回到
                oldListener.listener?.onAdLoaded2(slotUnitId)
            }
            val trackingAdListener = TrackingAdListener(slotUnitId, adListener, callback)
            // For example, loadAd with listener A and then again with listener B leaves the same
            // ad paired with B.
            adCache[MutablePair(slotId, slotUnitId)] = Pair(data?.first, trackingAdListener)
            // The caller is notified straight away, since the ad is already available.
            adListener.onAdLoaded2(slotUnitId)
        } else {
            // 使用Admob场景下激励广告简单实现
            val adRequestBuilder = AdRequest.Builder()
            // With a null or blank key the request carries no extras; otherwise the key is sent as
            // userGroup inside admob_custom_keyvals.
            if (!key.isNullOrBlank()) {
                val bundle = Bundle().apply {
                    putBundle("admob_custom_keyvals", Bundle().apply {
                        putString(
                            "userGroup",
                            key
                        )
                    })
                }
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            }
            val adRequest = adRequestBuilder.build()
            val listener = TrackingAdListener(slotUnitId, adListener, callback)
            listener.reportRequest(slotUnitId)
            val oldListener = adCache[keyPair.apply { set(slotId, slotUnitId) }]?.second
            // A previous pending listener is told the load failed, because its entry is about to
            // be replaced.
            if (oldListener != null && !oldListener.loadDone && oldListener != null) {
                // 如果广告正在上一次请求中，则替换回到
                oldListener.listener?.onAdFailed(slotUnitId)
            }
            // The placeholder has a null ad, so isAdLoaded stays false until RewardedLoadListener
            // stores the result, and the callback finds this listener by key.
            adCache[MutablePair(slotId, slotUnitId)] = Pair(null, listener)
            RewardedAd.load(
                context,
                slotUnitId,
                adRequest,
                RewardedLoadListener(this, slotId, slotUnitId)
            )
        }
    }

    /**
     * True only when the entry holds an ad, not when it holds just a pending listener.
     */
    fun isAdLoaded(slotId: String, slotUnitId: String): Boolean {
        return adCache[keyPair.apply { set(slotId, slotUnitId) }]?.first != null
    }
}
