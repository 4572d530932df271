/*
 * Connects the app's ad-mediation layer to the AppLovin MAX SDK: it starts the SDK, loads and
 * shows interstitial, rewarded, app-open, banner and native ads, and answers readiness queries.
 * Each format has its own cache object. Full-screen ads are stored under a (slotId, slotUnitId)
 * pair, and a set of unit ids marks requests still in flight. Load methods check that cache and
 * set before asking the SDK for a new ad, and the listeners attached at load time carry results
 * back. Every load and show first checks that the SDK is initialized: loads then report failure at
 * once, and shows do nothing. setAdTracker hands one tracker to every cache, and clearCache
 * empties them all.
 */
package ads.applovin

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import adcallback.AdListener2
import adcallback.TrackingAdListener
import ads.AdListenerAdapter
import adsdk.NetworkInitListener
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import ads.loader.NativeAdLoaderHolder
import app.ads2.RewardedAdAdapter
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.ShortCutApplication
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.lorvotec.shortcut.common.ad.AdTracker
import com.synovik.mediation.banner.AdmBannerAD
import com.synovik.mediation.banner.AdmBannerSize
import mediation.AdConfig
import mediation.AdNetwork

class AppLovinAdProvider(config: AdConfig?) : AdNetwork(config) {
    /**
     * Interstitial cache. Entries are keyed by MutablePair(slotId, slotUnitId); each value's first
     * is the SDK ad and its second is the listener wrapper whose delegate can be swapped.
     */
    val interstitialCache = MaxFullScreenCache<MaxInterstitialAd, TrackingAdListener>()
    val bannerCache = MaxBannerCache()
    /**
     * Uses ads.TrackingAdListener, a different wrapper type from the other full-screen caches; it
     * is rebound through its listener property, not delegate.
     */
    val rewardedCache = MaxFullScreenCache<MaxRewardedAd, ads.TrackingAdListener>()
    val nativeAdCache: NativeAdLoaderHolder = NativeAdLoaderHolder()
    val appOpenCache = MaxFullScreenCache<MaxAppOpenAd, TrackingAdListener>()

    /**
     * In debug mode with a non-null context, verbose logging is turned on and startup moves to a
     * background thread. Otherwise an SDK that is already running reports its country code at
     * once, and one that is not goes through initializeSdk with no test id.
     */
    override fun initialize(context: Context?, config: AdConfig, initListener: NetworkInitListener) {
        val debug = config.isDebugEnabled
        if (debug) {
            AppLovinSdk.getInstance(context).getSettings().setVerboseLogging(true)
            if (context != null) {
                // Resolve the advertising id on a background thread before initializing; the
                // device is registered as a test device only when an id is found. getAdvertisingIdInfo
                // blocks and throws on the main thread, and any failure is only printed.
                Thread {
                    try {
                        AdvertisingIdClient.getAdvertisingIdInfo(context)?.id?.let { gaid ->
                            initializeSdk(context, config, initListener, gaid)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }.start()
                // Returning here skips the already-initialized check below, so in this case the
                // listener hears only from initializeSdk on the thread.
                return
            }
        }

        if (AppLovinSdk.getInstance(context).isInitialized) {
            initListener.onInitResult(
                AppLovinSdk.getInstance(context).getConfiguration().getCountryCode(), true
            )
            // Reached in debug mode only when context is null, because a non-null context returned
            // above.
            if (debug) {
                AppLovinSdk.getInstance(context).getSettings().setCreativeDebuggerEnabled(true)
                AppLovinSdk.getInstance(context).showMediationDebugger()
            }
        } else {
            // initializeSdk returns without calling the listener when context is null.
            initializeSdk(context, config, initListener, null)
        }
    }

    /**
     * Order matters: the init check, the super call, the in-flight check, the cache hit, and only
     * then a new SDK request.
     */
    override fun loadInterstitial(
        context: Context, slotUnitId: String, listener: AdListener2, slotId: String,
        extra: String?
    ) {
        if (!isSdkInitialized(context)) {
            listener?.onAdFailed(slotUnitId)
            return
        }
        super.loadInterstitial(context, slotUnitId, listener, slotId, extra)

        val cache = interstitialCache
        val loadingUnitIds = cache.loadingUnitIds
        // In-flight tracking is per unit id, while the cache is per pair. If slots A and B share
        // unit X, a load for B fails while A's request for X is still running.
        if (loadingUnitIds.contains(slotUnitId)) {
            listener?.onAdFailed(slotUnitId)
            return
        }
        // On a cache hit the stored wrapper is pointed at the new listener, so that caller gets
        // the later show and click events and hears "loaded" at once.
        if (cache.isCached(slotId, slotUnitId)) {
            val pair = cache.ads[com.synovik.mediation.model.MutablePair(slotId, slotUnitId)]
            if (pair != null) {
                pair.second.delegate = listener
            }
            listener?.onAdLoaded2(slotUnitId)
            return
        }
        context.toString()
        val interstitialAd = MaxInterstitialAd(slotUnitId, context)
        // The unit is marked as loading before loadAd, so a repeat call made during the request
        // takes the failure path above.
        loadingUnitIds.add(slotUnitId)
        // The wrapper keeps the tracker that is current now; a later setAdTracker does not reach
        // it.
        val wrapper = TrackingAdListener(slotUnitId, listener, cache.tracker)
        // Both listeners are attached before loadAd, so no SDK callback can arrive with no
        // listener.
        interstitialAd.setListener(MaxFullScreenListener(slotUnitId, wrapper, cache, slotId, interstitialAd))
        interstitialAd.setRevenueListener(MaxRevenueListener(slotId, cache.tracker))
        interstitialAd.loadAd()
    }

    /**
     * Readiness is per pair, so unit X loaded for slot A is not ready for slot B.
     */
    override fun isInterstitialReady(slotId: String, slotUnitId: String): Boolean {
        return interstitialCache.isCached(slotId, slotUnitId)
    }

    override fun showInterstitial(context: Context, slotId: String, slotUnitId: String) {
        if (!isSdkInitialized(context)) {
            return
        }
        super.showInterstitial(context, slotId, slotUnitId)
        val cache = interstitialCache
        // With a non-Activity context, take is never called, so the ad stays cached.
        if (context is Activity) {
            cache.take(slotId, slotUnitId)?.showAd(context)
        }
    }

    override fun isAppOpenReady(slotId: String, slotUnitId: String): Boolean {
        return appOpenCache.isCached(slotId, slotUnitId)
    }

    /** As on AdMob, only an ad loaded for the "splashAppopen" slot is shown, at most once. */
    override fun showAppOpen(context: Context, slotUnitId: String) {
        if (!isSdkInitialized(context)) {
            return
        }
        // Unlike interstitials, showAd gets no Activity, and any context passes once the SDK is
        // initialized.
        appOpenCache.take("splashAppopen", slotUnitId)?.showAd()
    }

    /**
     * A null tracker is passed on as is. Wrappers made by earlier loads keep the tracker they were
     * built with.
     */
    override fun setAdTracker(tracker: AdTracker?) {
        interstitialCache.tracker = tracker
        bannerCache.tracker = tracker
        rewardedCache.tracker = tracker
        appOpenCache.tracker = tracker
        nativeAdCache.tracker = tracker
    }

    override fun isNativeReady(slotId: String, slotUnitId: String): Boolean {
        return nativeAdCache.isNativeCached(slotId, slotUnitId)
    }

    override fun isBannerReady(slotId: String, slotUnitId: String): Boolean {
        return bannerCache.isCached(slotId, slotUnitId)
    }

    /**
     * Returns null when no banner is cached for the pair.
     */
    override fun getBanner(slotId: String, slotUnitId: String): AdmBannerAD? {
        return bannerCache.getBanner(slotId, slotUnitId)
    }

    /** Nothing is shown unless the context is an Activity; each loaded ad is shown at most once. */
    override fun showRewarded(context: Context, slotId: String, slotUnitId: String) {
        if (!isSdkInitialized(context)) {
            return
        }
        if (context is Activity) {
            rewardedCache.take(slotId, slotUnitId)?.showAd(context)
        }
    }

    override fun isRewardedReady(slotId: String, slotUnitId: String): Boolean {
        return rewardedCache.isCached(slotId, slotUnitId)
    }

    /**
     * A cached ad is not loaded again: its listener now forwards to [listener], which hears
     * "loaded" at once.
     */
    override fun loadRewarded(
        context: Context,
        slotUnitId: String,
        listener: AdListenerAdapter,
        slotId: String,
        extra: String?
    ) {
        if (!isSdkInitialized(context)) {
            listener.onAdFailed(slotUnitId)
            return
        }
        // Unlike interstitials, rewarded loads have no in-flight check and no super call. A second
        // load for a unit that is still loading sends another request.
        val cached = rewardedCache.ads[com.synovik.mediation.model.MutablePair(slotId, slotUnitId)]
        if (cached != null) {
            cached.second.listener = listener
            listener.onAdLoaded2(slotUnitId)
            return
        }
        // The ad is obtained through MaxRewardedAd.getInstance rather than built with a
        // constructor.
        val rewardedAd = MaxRewardedAd.getInstance(slotUnitId, context)
        val wrapper = ads.TrackingAdListener(slotUnitId, listener, rewardedCache.tracker)
        // The request is reported to the tracker before loadAd. No revenue listener is attached
        // for rewarded ads.
        wrapper.reportRequest(slotUnitId)
        rewardedAd.setListener(RewardedAdAdapter(slotUnitId, wrapper, rewardedCache, slotId, rewardedAd))
        rewardedAd.loadAd()
    }

    /**
     * A banner belongs to this network exactly when its view is a MaxAdView.
     */
    override fun isOwnBanner(banner: AdmBannerAD): Boolean {
        return banner.view is MaxAdView
    }

    override fun showBanner(context: Context, banner: AdmBannerAD, parent: FrameLayout) {
        if (!isSdkInitialized(context)) {
            return
        }
        bannerCache.show(banner, parent)
    }

    override fun loadBanner(
        context: MainActivity,
        slotUnitId: String,
        size: AdmBannerSize,
        listener: AdListener2,
        slotId: String,
        userGroup: String?
    ) {
        if (!isSdkInitialized(context)) {
            listener.onAdFailed(slotUnitId)
            return
        }
        // Sizing, caching and listeners for banners are left to bannerCache.
        bannerCache.load(context, slotUnitId, size, listener, slotId)
    }

    /** As for interstitials, a unit already loading or loaded is not requested again. */
    override fun loadAppOpen(
        context: ShortCutApplication, slotUnitId: String,
        listener: AdListener2, slotId: String, userGroup: String?
    ) {
        if (!isSdkInitialized(context)) {
            listener.onAdFailed(slotUnitId)
            return
        }
        val cache = appOpenCache
        // The cache is checked before the in-flight set, the reverse of loadInterstitial. So a
        // loaded pair is reused even while the same unit is loading for another slot.
        val cached = cache.ads[com.synovik.mediation.model.MutablePair(slotId, slotUnitId)]
        if (cached != null) {
            cached.second.delegate = listener
            listener.onAdLoaded2(slotUnitId)
            return
        }
        // Set.add returns false when the unit is already present, so one call both tests and marks
        // it. A second load of unit X fails until the mark is cleared.
        if (!cache.loadingUnitIds.add(slotUnitId)) {
            listener.onAdFailed(slotUnitId)
            return
        }
        val appOpenAd = MaxAppOpenAd(slotUnitId, context)
        val wrapper = TrackingAdListener(slotUnitId, listener, cache.tracker)
        appOpenAd.setListener(MaxFullScreenListener(slotUnitId, wrapper, cache, slotId, appOpenAd))
        appOpenAd.setRevenueListener(MaxRevenueListener(slotId, cache.tracker))
        appOpenAd.loadAd()
    }

    override fun loadNative(
        context: Context, slotUnitId: String, listener: AdListener2,
        adPlacement: String, slotId: String, extra: String?
    ) {
        if (!isSdkInitialized(context)) {
            listener.onAdFailed(slotUnitId)
            return
        }
        // Native loading, including any de-duplication, is left to nativeAdCache.
        nativeAdCache.loadNativeAd(context, slotUnitId, listener, adPlacement, slotId, extra)
    }

    override fun getNativeAd(
        slotId: String, slotUnitId: String
    ): AdTask? {
        return nativeAdCache.getNativeAd(slotId, slotUnitId)
    }

    override fun showNative(
        context: Context,
        admNativeAD: AdTask,
        parent: ViewGroup,
        admNativeViewBinder: NativeViewBinder
    ) {
        if (!isSdkInitialized(context)) {
            return
        }
        // A native ad from another network can reach here; canRenderNative lets callers check
        // first.
        nativeAdCache.showNativeAd(context, admNativeAD, parent, admNativeViewBinder)
    }

    override fun canRenderNative(ad: AdTask): Boolean {
        return nativeAdCache.canRenderNativeAd(ad)
    }

    /**
     * Interstitial ads are destroyed before their map is emptied. The banner, rewarded and
     * app-open maps are only emptied, and only the interstitial cache also clears its in-flight
     * set.
     */
    override fun clearCache() {
        val cache = interstitialCache
        for (value in cache.ads.values) {
            value.first.destroy()
        }
        cache.ads.clear()
        cache.loadingUnitIds.clear()
        bannerCache.ads.clear()
        rewardedCache.ads.clear()
        appOpenCache.ads.clear()

        val nativeLoader = nativeAdCache
        val loaders = nativeLoader.loaders
        if (!nativeLoader.keyedCollections.isEmpty()) {
            for ((key, ads) in nativeLoader.keyedCollections) {
                // Native entries are keyed by a pair whose second is the unit id. Each ad is
                // destroyed through the loader for that unit, and entries with no loader or no ads
                // are skipped.
                val loader = loaders[key.second]
                if (!ads.isNullOrEmpty() && loader != null) {
                    for (ad in ads) {
                        loader.destroy(ad)
                    }
                }
            }
        }
        // Loaders are destroyed only after their ads, because the per-ad step needs them still in
        // the map; the maps are cleared last.
        val allLoaders = loaders.values
        if (!allLoaders.isEmpty()) {
            for (loader in allLoaders) {
                loader.destroy()
            }
        }
        nativeLoader.keyedCollections.clear()
        loaders.clear()
        nativeLoader.loadingUnitIds.clear()
    }

    override fun supports(adName: String?): Boolean {
        // Only the exact lowercase name "applovin" matches; null and empty names return false.
        return !TextUtils.isEmpty(adName) && "applovin" == adName
    }

    companion object {
        fun isSdkInitialized(context: Context?): Boolean {
            // Reads the SDK's own state, so it is true only after a successful initialize has
            // completed.
            return AppLovinSdk.getInstance(context).isInitialized
        }

        fun initializeSdk(
            context: Context?, config: AdConfig?,
            initListener: NetworkInitListener?, testingId: String?
        ) {
            // Without a context nothing is read or started, and the listener is not called.
            if (context == null) return

            val sdk = AppLovinSdk.getInstance(context)

            // An SDK that is already initialized is left alone and the listener is not called, so
            // repeated calls send no second start.
            if (!sdk.isInitialized) {
                var key: String? = null
                try {
                    val info = context.packageManager.getApplicationInfo(
                        context.packageName, PackageManager.GET_META_DATA
                    )
                    // The SDK key comes from the manifest meta-data entry "applovin.sdk.key"; a
                    // missing entry leaves key null.
                    key = info.metaData?.getString("applovin.sdk.key")
                } catch (e: Throwable) {
                    // Missing package info or metadata leaves the key unset.
                }

                if (!TextUtils.isEmpty(key)) {
                    val builder = AppLovinSdkInitializationConfiguration
                        .builder(key, context)
                        .setMediationProvider("max")

                    // A test device id is added only when testingId is non-null and non-empty; the
                    // debug path of initialize passes the advertising id.
                    if (!testingId.isNullOrEmpty()) {
                        builder.setTestDeviceAdvertisingIds(listOf(testingId))
                    }

                    // On completion the listener gets the country code; in debug mode the creative
                    // debugger is turned on and the mediation debugger opened.
                    AppLovinSdk.getInstance(context).initialize(builder.build()) { configuration ->
                        initListener?.onInitResult(configuration.countryCode, true)
                        if (config?.isDebugEnabled == true) {
                            sdk.getSettings().setCreativeDebuggerEnabled(true)
                            sdk.showMediationDebugger()
                        }
                    }
                } else {
                    // On failure the message goes in the slot that normally carries the country
                    // code, and the flag is false.
                    initListener?.onInitResult("applovin sdk key is null", false)
                }
            }
        }
    }
}
