/*
 * Adapts the Google Mobile Ads SDK to the AdNetwork contract by sending each ad format to its own
 * lazily created cache or manager, while interstitials are loaded and shown here directly. Every
 * load method first checks the initialized flag, which the InitializationListener handed to
 * MobileAds.initialize sets once the SDK reports completion; until then, loads fail at once
 * through the caller's callback. Interstitials live in a cache keyed by slot id and slot unit id:
 * loadInterstitial fills it through an InterstitialLoadCallback, isInterstitialReady queries it,
 * and showInterstitial removes an entry before showing it.
 */
package app.ads

import androidx.core.os.bundleOf
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout

import adsdk.NetworkInitListener

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.ad.AdTracker
import com.synovik.mediation.banner.AdmBannerAD
import com.synovik.mediation.banner.AdmBannerSize

import ads.AdListenerAdapter
import app.ads.appopen.AppOpenAdManager
import ads.banner.BannerAdCache
import adcallback.AdListener2
import adcallback.TrackingAdListener
import ads.interstitial.AdCache
import ads.interstitial.InterstitialLoadCallback
import mediation.AdConfig
import mediation.AdNetwork
import ads2.NativeAdManager
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import rewardedads.RewardedAdManager
import rewardedads.RewardedCache

import java.util.Objects

class AdMobProvider(config: AdConfig) : AdNetwork(config) {

    /**
     * Starts false and is set true only by InitializationListener when the SDK finishes
     * initializing; every load method rejects requests while it is false.
     */
    var initialized = false

    /**
     * Each manager is built on first access, so setAdTracker or clearCache creates any manager not
     * yet used.
     */
    val interstitialManager by lazy { AdCache() }
    val nativeManager by lazy { NativeAdManager() }
    val bannerAdCache by lazy { BannerAdCache() }
    val rewardedAdManager by lazy { RewardedAdManager() }
    val appOpenManager by lazy { AppOpenAdManager() }
    val rewardedCache by lazy { RewardedCache() }

    override fun isOwnBanner(banner: AdmBannerAD): Boolean {
        return bannerAdCache.isAdView(banner)
    }

    override fun showRewarded(context: Context, slotId: String, slotUnitId: String) {
        rewardedAdManager.showAd(context, slotId, slotUnitId)
    }

    override fun isAppOpenReady(slotId: String, slotUnitId: String): Boolean {
        return appOpenManager.isAdAvailable(slotId, slotUnitId)
    }

    override fun showAppOpen(context: Context, slotUnitId: String) {
        appOpenManager.showAd(context, slotUnitId)
    }

    override fun isInterstitialReady(slotId: String, slotUnitId: String): Boolean {
        return interstitialManager.isAdLoaded(slotId, slotUnitId)

    }

    /**
     * loadInterstitial reads the interstitial cache's tracker when it builds each
     * TrackingAdListener, so a tracker set here reaches only interstitial loads started
     * afterwards.
     */
    override fun setAdTracker(listener: AdTracker?) {
        interstitialManager.adTracker = listener
        nativeManager.adDelegate = listener
        bannerAdCache.adLoader = listener
        rewardedAdManager.callback = listener
        appOpenManager.adHelper = listener
        rewardedCache.javaClass
    }

    override fun canRenderNative(ad: AdTask): Boolean {
        return nativeManager.isExpired(ad)
    }

    override fun getBanner(slotId: String, slotUnitId: String): AdmBannerAD? {
        return bannerAdCache.getAd(slotId, slotUnitId)
    }

    override fun isNativeReady(slotId: String, slotUnitId: String): Boolean {
        return nativeManager.isReady(slotId, slotUnitId)
    }

    override fun loadBanner(
        context: MainActivity, slotUnitId: String, admBannerSize: AdmBannerSize, callback: AdListener2, slotId: String, userGroup: String?
    ) {
        // Without SDK initialization the request is reported as failed synchronously, and nothing
        // is kept to retry it later.
        if (!initialized) {
            callback.onAdFailed(slotUnitId)
            return
        }
        bannerAdCache.loadAd(context, slotUnitId, admBannerSize, callback, slotId, userGroup)
    }

    override fun loadAppOpen(context: ShortCutApplication, slotUnitId: String, callback: AdListener2, slotId: String,
        userGroup: String?
    ) {
        if (!initialized) {
            callback.onAdFailed(slotUnitId)
            return
        }
        appOpenManager.loadAd(context, slotUnitId, callback, slotId, userGroup)
    }

    override fun getNativeAd(slotId: String, slotUnitId: String): AdTask? {
        return nativeManager.createAd(slotId, slotUnitId)

    }

    /**
     * Empties each manager's store of loaded ads, so every ready check returns false until new
     * loads complete.
     */
    override fun clearCache() {
        interstitialManager.loadedAds.value.clear()
        nativeManager.adCache.clear()
        bannerAdCache.adMap.clear()
        rewardedAdManager.adCache.clear()
        appOpenManager.loadedAds.value.clear()
        rewardedCache.cache.clear()
    }

    /**
     * Matches only the exact strings "a4g" or "admob"; null or empty names return false.
     */
    override fun supports(packageName: String?): Boolean {
        return !TextUtils.isEmpty(packageName) && ("a4g" == packageName || "admob" == packageName)
    }

    /**
     * A null context skips initialization entirely, leaving initialized false so every later load
     * fails at once.
     */
    override fun initialize(context: Context?, config: AdConfig, analytics: NetworkInitListener) {
        context?.let { ctx ->
            val startTime = System.currentTimeMillis()

            MobileAds.initialize(ctx.applicationContext, InitializationListener(this, startTime, analytics, config))
        }
    }

    override fun loadNative(
        context: Context, slotUnitId: String, callback: AdListener2, adPlacement: String, slotId: String, userGroup: String?
    ) {
        if (!initialized) {
            callback.onAdFailed(slotUnitId)
            return
        }
        nativeManager.load(context, slotUnitId, callback, adPlacement, slotId, userGroup)
    }

    override fun showBanner(context: Context, bannerAD: AdmBannerAD, parent: FrameLayout) {
        bannerAdCache.attachAd(context, bannerAD, parent)
    }

    override fun showNative(context: Context, admNativeAD: AdTask, parent: ViewGroup,
        admNativeViewBinder: NativeViewBinder
    ) {
        nativeManager.renderInto(context, admNativeAD, parent, admNativeViewBinder)
    }

    override fun loadRewarded(
        context: Context, slotUnitId: String, callback: AdListenerAdapter, slotId: String, userGroup: String?
    ) {
        if (!initialized) {
            callback.onAdFailed(slotUnitId)
            return
        }
        rewardedAdManager.loadAd(context, slotUnitId, callback, slotId, userGroup)
    }

    override fun isRewardedReady(slotId: String, slotUnitId: String): Boolean {
        return rewardedAdManager.isAdLoaded(slotId, slotUnitId)
    }

    override fun loadInterstitial(context: Context, slotUnitId: String, callback: AdListener2, slotId: String, userGroup: String?) {
        // The base class runs first, before the initialization check, so it sees every request,
        // including ones that then fail here.
        super.loadInterstitial(context, slotUnitId, callback, slotId, userGroup)

        if (!initialized) {
            callback.onAdFailed(slotUnitId)
            return
        }
        val interstitialCache = interstitialManager
        // An empty unit id fails at once instead of reaching InterstitialAd.load.
        if (slotUnitId.isEmpty()) {
            callback.onAdFailed(slotUnitId)
            return
        }
        if (interstitialCache.isAdLoaded(slotId, slotUnitId)) {
            // Already loaded: hand the new callback to the cached ad and report success.
            val loadedAds = interstitialCache.loadedAds.value
            // The key object comes from the cache and is set in place to this slot id and unit id
            // before the map lookup, the same way showInterstitial looks up entries.
            val lookupKey = interstitialCache.pairKey.value
            lookupKey.set(slotId, slotUnitId)
            val pair = loadedAds[lookupKey]
            val trackingListener = pair?.second
            Objects.toString(trackingListener)
            callback.toString()
            // If the cached entry has no tracking listener, the new callback is not attached, yet
            // success is still reported to it.
            if (trackingListener != null) {
                trackingListener.delegate = callback
            }
            callback.onAdLoaded2(slotUnitId)
            return
        }
        // Wraps the caller's callback with the cache's current tracker; InterstitialLoadCallback
        // receives this wrapper along with the cache and the slot id.
        val trackingListener = TrackingAdListener(slotUnitId, callback, interstitialCache.adTracker)
        val builder = AdRequest.Builder()
        // Null, empty or whitespace-only groups add no extras; for example, userGroup "vip" puts
        // admob_custom_keyvals = {userGroup: "vip"} on the request.
        if (!userGroup.isNullOrBlank()) {
            // Pass the user group to AdMob as a custom targeting value.
            val extras = Bundle()
            val customKeyValues = bundleOf("userGroup" to userGroup)
            extras.putBundle("admob_custom_keyvals", customKeyValues)
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        val request = builder.build()
        InterstitialAd.load(context, slotUnitId, request, InterstitialLoadCallback(slotUnitId, trackingListener, interstitialCache, slotId))
    }

    override fun showInterstitial(context: Context, slotId: String, slotUnitId: String) {
        super.showInterstitial(context, slotId, slotUnitId)
        val interstitialCache = interstitialManager
        // Only an Activity can show the ad; any other context leaves the cached ad where it is.
        if (context is Activity) {
            val loadedAds = interstitialCache.loadedAds.value
            val lookupKey = interstitialCache.pairKey.value
            lookupKey.set(slotId, slotUnitId)
            // Removing before showing means a second call for the same pair finds nothing; an
            // entry whose ad is null is still dropped without showing anything.
            val pair = loadedAds.remove(lookupKey)
            if (pair != null) {
                pair.first?.show(context)
            }
        }
    }

    override fun isBannerReady(slotId: String, slotUnitId: String): Boolean {
        return bannerAdCache.hasAd(slotId, slotUnitId)

    }
}
