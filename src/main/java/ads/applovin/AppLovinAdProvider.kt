package ads.applovin

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Pair
import android.view.ViewGroup
import android.widget.FrameLayout
import adcallback.AdListener2
import adcallback.TrackingAdListener
import ads.AdListenerAdapter
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import ads.loader.NativeAdLoaderHolder
import androidx.appcompat.widget.j3_2
import androidx.compose.foundation.layout.q0_2
import androidx.work.impl.model.e_2
import androidx.work.impl.model.i_2
import androidx.work.impl.model.n_2
import app.extras.TaggedHolder
import com.applovin.impl.g9
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.sticker.activity.ActivityRunnable
import com.lorvotec.shortcut.common.ad.AdTracker
import com.lorvotec.widget.dialog.ResultCallback
import com.synovik.mediation.banner.AdmBannerSize
import com.synovik.mediation.model.MutablePair
import java.util.concurrent.ConcurrentHashMap
import kotlin.Lazy
import mediation.AdConfig
import mediation.AdNetwork

class AppLovinAdProvider(config: AdConfig?) : AdNetwork(config) {
    val interstitialCache: i_2 = i_2()
    val bannerCache: n_2 = n_2(7)
    val rewardedCache: n_2 = n_2(8)
    val nativeAdCache: NativeAdLoaderHolder = NativeAdLoaderHolder()
    val appOpenCache: TaggedHolder = TaggedHolder(5)

    override fun initialize2(context: Context?, config: AdConfig?, initListener: e_2?) {
        // A null config throws here, before any SDK call is made.
        val debug = config!!.isDebugEnabled
        if (debug) {
            AppLovinSdk.getInstance(context).getSettings().setVerboseLogging(true)
            if (context != null) {
                // Resolve the advertising id on a background thread before initializing.
                val gaidCallback = ResultCallback(this, context, config, initListener, 1)
                Thread(ActivityRunnable(13, context, gaidCallback)).start()
                // For a debug config with a non-null context, nothing below this point runs,
                // including the already-initialized check.
                return
            }
        }

        // Only reached without the background thread, so in debug mode this means context was
        // null.
        if (AppLovinSdk.getInstance(context).isInitialized) {
            initListener?.t(
                AppLovinSdk.getInstance(context).getConfiguration().getCountryCode(), true
            )
            // In debug mode, every call on an initialized SDK turns on the creative debugger and
            // opens the mediation debugger again.
            if (debug) {
                AppLovinSdk.getInstance(context).getSettings().setCreativeDebuggerEnabled(true)
                AppLovinSdk.getInstance(context).showMediationDebugger()
            }
        } else {
            initializeSdk(context, config, initListener, null)
        }
    }

    override fun loadInterstitialAd(
        context: Context, slotUnitId: String, listener: AdListener2?, slotId: String,
        extra: String?
    ) {
        // Load calls report failure through the listener when the SDK is not initialized, while
        // show calls return silently.
        if (!isSdkInitialized(context)) {
            listener?.onAdFailed(slotUnitId)
            return
        }
        super.loadInterstitialAd(context, slotUnitId, listener, slotId, extra)

        val cache = interstitialCache
        @Suppress("UNCHECKED_CAST")
        val loadingUnitIds = cache.c as HashSet<String>
        // Only one load per unit id may be in flight. A second request with a different slotId but
        // the same unit id is also rejected.
        if (loadingUnitIds.contains(slotUnitId)) {
            listener?.onAdFailed(slotUnitId)
            return
        }
        // On a cache hit, no new load starts. The stored wrapper is pointed at the newest
        // listener, so later events from that ad go to this caller.
        if (cache.c(slotId, slotUnitId)) {
            val map = cache.i()
            // Shared lookup key, refilled before each access.
            @Suppress("UNCHECKED_CAST")
            val key = (cache.e as Lazy<*>).value as MutablePair<String, String>
            // The key instance is reused, so it must be set to this slot and unit pair before
            // every map access.
            key.set(slotId, slotUnitId)
            val pair = map[key] as Pair<*, *>?
            if (pair != null) {
                val wrapper = pair.second as TrackingAdListener?
                if (wrapper != null) {
                    wrapper.listener = listener
                }
            }
            listener?.onAdLoaded2(slotUnitId)
            return
        }
        context.toString()
        val interstitialAd = MaxInterstitialAd(slotUnitId, context)
        // The unit id is marked as loading before the listener is attached and loadAd runs, so any
        // request arriving during the load hits the check above.
        loadingUnitIds.add(slotUnitId)
        val wrapper = TrackingAdListener(slotUnitId, listener, cache.d as AdTracker?)
        interstitialAd.setListener(j3_2(slotUnitId, wrapper, cache, slotId, interstitialAd))
        interstitialAd.loadAd()
    }

    override fun isInterstitialCached(slotId: String, slotUnitId: String): Boolean {
        return interstitialCache.c(slotId, slotUnitId)
    }

    override fun showInterstitialAd(context: Context, slotId: String, slotUnitId: String) {
        if (!isSdkInitialized(context)) {
            return
        }
        super.showInterstitialAd(context, slotId, slotUnitId)
        val cache = interstitialCache
        // With a non-Activity context the cached entry is left in place and nothing is shown.
        if (context is Activity) {
            val map = cache.i()
            @Suppress("UNCHECKED_CAST")
            val key = (cache.e as Lazy<*>).value as MutablePair<String, String>
            key.set(slotId, slotUnitId)
            // Removing the entry before showing it means each cached interstitial can be shown at
            // most once.
            val pair = map.remove(key) as Pair<*, *>?
            if (pair != null) {
                val interstitialAd = pair.first as MaxInterstitialAd?
                interstitialAd?.showAd(context)
            }
        }
    }

    override fun isAppOpenCached(slotId: String, slotUnitId: String): Boolean {
        return appOpenCache.hasLoadedAd(slotId, slotUnitId)
    }

    override fun preloadAppOpenAd(context: Context, slotUnitId: String) {
        if (!isSdkInitialized(context)) {
            return
        }
        appOpenCache.showAppOpenAd(context, slotUnitId)
    }

    /**
     * A single tracker is shared by all five caches, so passing null detaches tracking from every
     * ad type.
     */
    override fun setAdCallback(tracker: AdTracker?) {
        interstitialCache.d = tracker
        bannerCache.c = tracker
        rewardedCache.c = tracker
        appOpenCache.tracker = tracker
        nativeAdCache.tracker = tracker
    }

    override fun isNativeCached(slotId: String, slotUnitId: String): Boolean {
        return nativeAdCache.isNativeCached(slotId, slotUnitId)
    }

    override fun isBannerCached(slotId: String, slotUnitId: String): Boolean {
        return bannerCache.a(slotId, slotUnitId)
    }

    override fun getBannerView(slotId: String, slotUnitId: String): q0_2? {
        return bannerCache.g(slotId, slotUnitId)
    }

    override fun showRewardedAd(context: Context, slotId: String, slotUnitId: String) {
        if (!isSdkInitialized(context)) {
            return
        }
        rewardedCache.h(context, slotId, slotUnitId)
    }

    override fun isRewardedCached(slotId: String, slotUnitId: String): Boolean {
        return rewardedCache.k(slotId, slotUnitId)
    }

    override fun loadRewardedAd(
        context: Context,
        slotUnitId: String,
        listener: AdListenerAdapter?,
        slotId: String,
        extra: String?
    ) {
        if (!isSdkInitialized(context)) {
            listener?.onAdFailed(slotUnitId)
            return
        }
        rewardedCache.j(context, slotUnitId, listener, slotId, extra)
    }

    override fun isMaxAdViewBanner(admNativeAD: q0_2): Boolean {
        return admNativeAD.b is MaxAdView
    }

    override fun showBanner(context: Context, admBannerAD: q0_2, parent: FrameLayout) {
        if (!isSdkInitialized(context)) {
            return
        }
        bannerCache.m(context, admBannerAD, parent)
    }

    override fun loadBanner(
        context: MainActivity,
        slotUnitId: String,
        admBannerSize: AdmBannerSize,
        listener: AdListener2?,
        slotId: String,
        extra: String?
    ) {
        if (!isSdkInitialized(context)) {
            listener?.onAdFailed(slotUnitId)
            return
        }
        bannerCache.o(context, slotUnitId, admBannerSize, listener, slotId, extra)
    }

    override fun loadAppOpenAd(
        context: ShortCutApplication, slotUnitId: String,
        listener: AdListener2?, slotId: String, extra: String?
    ) {
        if (!isSdkInitialized(context)) {
            listener?.onAdFailed(slotUnitId)
            return
        }
        appOpenCache.loadAppOpenAd(context, slotUnitId, listener, slotId, extra)
    }

    override fun loadNativeAd(
        context: Context, slotUnitId: String, listener: AdListener2?,
        adPlacement: String, slotId: String, extra: String?
    ) {
        if (!isSdkInitialized(context)) {
            listener?.onAdFailed(slotUnitId)
            return
        }
        nativeAdCache.loadNativeAd(context, slotUnitId, listener, adPlacement, slotId, extra)
    }

    override fun getNativeAd(
        slotId: String, slotUnitId: String
    ): AdTask? {
        return nativeAdCache.getNativeAd(slotId, slotUnitId)
    }

    override fun showNativeAd(
        context: Context,
        admNativeAD: AdTask,
        parent: ViewGroup,
        admNativeViewBinder: NativeViewBinder
    ) {
        if (!isSdkInitialized(context)) {
            return
        }
        nativeAdCache.showNativeAd(context, admNativeAD, parent, admNativeViewBinder)
    }

    override fun canRenderNativeAd(admNativeAD: AdTask): Boolean {
        return nativeAdCache.canRenderNativeAd(admNativeAD)
    }

    override fun destroyAllAds() {
        val cache = interstitialCache
        // Each interstitial is destroyed before its map is cleared, because the references are
        // gone after the clear.
        for (value in cache.i().values) {
            val interstitialAd = (value as Pair<*, *>).first as MaxInterstitialAd?
            interstitialAd?.destroy()
        }
        cache.i().clear()
        (cache.c as HashSet<*>).clear()
        bannerCache.i().clear()
        rewardedCache.n().clear()
        ((appOpenCache.loadedAdsDelegate as Lazy<*>).value as ConcurrentHashMap<*, *>).clear()

        val nativeLoader = nativeAdCache
        val loaders = nativeLoader.adLoaders
        if (!nativeLoader.loadedAds.isEmpty()) {
            // Native ads are destroyed through the loader stored under key.second, and this
            // happens before the loaders themselves are destroyed. Ads whose loader is missing are
            // skipped.
            for ((key, ads) in nativeLoader.loadedAds) {
                val loader = loaders[key.second]
                if (!ads.isNullOrEmpty() && loader != null) {
                    for (ad in ads) {
                        loader.destroy(ad)
                    }
                }
            }
        }
        val allLoaders = loaders.values
        if (!allLoaders.isEmpty()) {
            for (loader in allLoaders) {
                loader.destroy()
            }
        }
        // The maps and the loading set are cleared last, so a later load for any unit id starts
        // from scratch.
        nativeLoader.loadedAds.clear()
        loaders.clear()
        nativeLoader.loadingUnitIds.clear()
    }

    override fun isProviderName(adName: String?): Boolean {
        // Only the exact lowercase "applovin" matches. Null or empty names return false.
        return !TextUtils.isEmpty(adName) && "applovin" == adName
    }

    companion object {
        fun isSdkInitialized(context: Context?): Boolean {
            return AppLovinSdk.getInstance(context).isInitialized
        }

        fun initializeSdk(
            context: Context?, config: AdConfig?,
            initListener: e_2?, testingId: String?
        ) {
            // A null context returns without notifying initListener.
            if (context == null) return

            val sdk = AppLovinSdk.getInstance(context)

            // If the SDK is already initialized, this does nothing and initListener is not called.
            if (!sdk.isInitialized) {
                var key: String? = null
                try {
                    val info = context.packageManager.getApplicationInfo(
                        context.packageName, PackageManager.GET_META_DATA
                    )
                    // The key comes from the manifest meta-data. If the meta-data or the entry is
                    // missing, the key stays null.
                    key = info.metaData?.getString("applovin.sdk.key")
                } catch (e: Throwable) {
                    // Missing package info or metadata leaves the key unset.
                }

                // A missing or empty key reports failure through initListener with false instead
                // of initializing.
                if (!TextUtils.isEmpty(key)) {
                    val builder = AppLovinSdkInitializationConfiguration
                        .builder(key)
                        .setMediationProvider("max")

                    // A test device id is added only when testingId is non-null and non-empty, and
                    // initialize2 always passes null here.
                    if (!testingId.isNullOrEmpty()) {
                        builder.setTestDeviceAdvertisingIds(listOf(testingId))
                    }

                    AppLovinSdk.getInstance(context).initialize(
                        builder.build(),
                        g9(initListener, 11, config, context)
                    )
                } else {
                    initListener?.t("applovin sdk key is null", false)
                }
            }
        }
    }
}
