/*
 * Abstract base that every ad network adapter extends, so slot loaders can drive any network
 * through one API. Each format has load, readiness and show (or get) calls, all keyed by the pair
 * of slot id and unit id. A loader asks supports first, then loads, later checks readiness and
 * finally shows. isReady is the only concrete logic: it routes an ad type string to the matching
 * format's readiness check. Interstitial load and show have empty defaults, so a network that
 * serves no interstitials need not override them.
 */
package mediation

import adcallback.AdListener2
import ads.AdListenerAdapter
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import adsdk.NetworkInitListener
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.ad.AdTracker
import com.synovik.mediation.banner.AdmBannerAD
import com.synovik.mediation.banner.AdmBannerSize
import com.synovik.mediation.model.AdType

/**
 * One ad network (AdMob, AppLovin MAX) as the slot loaders see it. Ads are kept per (slotId,
 * unitId); a load reports to its listener under the unit id.
 */
abstract class AdNetwork(val config: AdConfig?) {

    /** Whether this network serves units whose config names [adSource] (see AdSource). */
    abstract fun supports(adSource: String?): Boolean

    /**
     * The config passed here is non-null, unlike the constructor's, so a network can be set up
     * without one at construction.
     */
    abstract fun initialize(context: Context?, config: AdConfig, initListener: NetworkInitListener)

    /** The tracker that turns this network's ad events into analytics; null stops tracking. */
    abstract fun setAdTracker(tracker: AdTracker?)

    /**
     * Empty by default: a network that doesn't override it never calls listener, so a loader
     * waiting on that callback hears nothing.
     */
    open fun loadInterstitial(context: Context, slotUnitId: String, listener: AdListener2, slotId: String, userGroup: String?) {}

    abstract fun isInterstitialReady(slotId: String, slotUnitId: String): Boolean

    /**
     * Also empty by default, while isInterstitialReady stays abstract, so every subclass must
     * still answer readiness.
     */
    open fun showInterstitial(context: Context, slotId: String, slotUnitId: String) {}

    /**
     * Takes the application object rather than an activity, so an app-open load is not tied to any
     * screen.
     */
    abstract fun loadAppOpen(context: ShortCutApplication, slotUnitId: String, listener: AdListener2, slotId: String, userGroup: String?)

    abstract fun isAppOpenReady(slotId: String, slotUnitId: String): Boolean

    /** App-open ads are only shown from the "splashAppopen" slot. */
    abstract fun showAppOpen(context: Context, slotUnitId: String)

    /**
     * Rewarded loads take an AdListenerAdapter instead of AdListener2, so their callbacks come
     * through a different type from the other formats.
     */
    abstract fun loadRewarded(context: Context, slotUnitId: String, listener: AdListenerAdapter, slotId: String, userGroup: String?)

    abstract fun isRewardedReady(slotId: String, slotUnitId: String): Boolean

    abstract fun showRewarded(context: Context, slotId: String, slotUnitId: String)

    abstract fun loadBanner(context: MainActivity, slotUnitId: String, size: AdmBannerSize, listener: AdListener2, slotId: String, userGroup: String?)

    abstract fun isBannerReady(slotId: String, slotUnitId: String): Boolean

    /**
     * The return type is nullable, so callers must handle a missing banner even after
     * isBannerReady.
     */
    abstract fun getBanner(slotId: String, slotUnitId: String): AdmBannerAD?

    /** Whether [banner] is one of this network's banner views. */
    abstract fun isOwnBanner(banner: AdmBannerAD): Boolean

    /**
     * The banner comes from getBanner; isOwnBanner lets a caller holding a banner find the network
     * that must show it.
     */
    abstract fun showBanner(context: Context, banner: AdmBannerAD, parent: FrameLayout)

    abstract fun loadNative(context: Context, slotUnitId: String, listener: AdListener2, adPlacement: String, slotId: String, userGroup: String?)

    abstract fun isNativeReady(slotId: String, slotUnitId: String): Boolean

    /** Hands out the next loaded native ad of the pair; it is no longer counted as ready. */
    abstract fun getNativeAd(slotId: String, slotUnitId: String): AdTask?

    /** Whether [ad] is this network's and has not been released yet. */
    abstract fun canRenderNative(ad: AdTask): Boolean

    /**
     * Pair with canRenderNative: an ad from another network, or one already released, should not
     * be passed here.
     */
    abstract fun showNative(context: Context, ad: AdTask, parent: ViewGroup, binder: NativeViewBinder)

    /** Drops every loaded ad of every format. */
    abstract fun clearCache()

    /** Readiness of a unit by its ad type (see AdType); unknown types are never ready. */
    fun isReady(adType: String?, slotId: String, slotUnitId: String): Boolean = when (adType) {
        // Example: AdType.BANNER with slot "home" and unit "u1" returns isBannerReady("home",
        // "u1"); a null or unknown type falls to else and gives false.
        AdType.NATIVE -> isNativeReady(slotId, slotUnitId)
        AdType.BANNER -> isBannerReady(slotId, slotUnitId)
        AdType.INTERSTITIAL -> isInterstitialReady(slotId, slotUnitId)
        AdType.APPOPEN -> isAppOpenReady(slotId, slotUnitId)
        AdType.REWARD -> isRewardedReady(slotId, slotUnitId)
        else -> false
    }
}
