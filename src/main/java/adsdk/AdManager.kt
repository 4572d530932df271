package adsdk

import adprefs.AdPreferences
import ads.RewardAd
import ads.UnlockRewardManager
import ads.fetch.AdDisplayer
import ads.fetch.LevelUnitLoader
import ads.fetch.UnitLoader
import ads.slot.BannerAdLoader
import ads.slot.BannerLoader
import android.content.Context
import app.ads.loader.AdLoader2
import app.ads.loader.LevelSlotAdLoader
import com.lorvotec.shortcut.common.ad.AdTracker
import com.synovik.mediation.model.AdUnitRevenueData
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

/**
 * The mediation manager: slot config, networks and one loader pair per ad format. The facade
 * com.lorvotec.shortcut.common.ad.AdManager hands it out once config and SDK are ready.
 */
class AdManager {
    var context: Context? = null
    var executor: Executor? = null
    var option: AdOption? = null
    val slotCache = SlotCache()

    /** Same as [slotCache]; the name the preview screen calls. */
    val slotConfig: SlotCache get() = slotCache

    /** Native slots (AdDisplayer.show loads, canShow tells readiness). */
    var nativeLoaders: LoaderSelector<AdDisplayer>? = null

    /** Native-or-banner slots. */
    var bannerLoaders: LoaderSelector<BannerLoader>? = null

    /** Rewarded slots ("unlockReward"). */
    var rewardLoaders: LoaderSelector<RewardAd>? = null

    /** App-open and interstitial slots ("splashAppopen", "detailInterstitial"). */
    var fullScreenLoaders: LoaderSelector<AdLoader2>? = null

    var nativeRenderer: NativeRenderer? = null

    /** Builds the loaders of every format over [slotCache] and [option]; option must be set. */
    fun createLoaders() {
        val option = option!!
        nativeLoaders = LoaderSelector(slotCache, option, { UnitLoader(slotCache, option) }, { LevelUnitLoader(slotCache, option) })
        bannerLoaders = LoaderSelector(slotCache, option, { BannerAdLoader(slotCache, option) }, { ads.slot.SlotAdLoader(slotCache, option) })
        rewardLoaders = LoaderSelector(slotCache, option, { UnlockRewardManager(slotCache, option) }, { ads.SlotAdLoader(slotCache, option) })
        fullScreenLoaders = LoaderSelector(slotCache, option, { app.ads.loader.SlotAdLoader(slotCache, option) }, { LevelSlotAdLoader(slotCache, option) })
        nativeRenderer = NativeRenderer(option)
    }

    /**
     * With an executor, reading the preferences and cached revenue is only queued and may still be
     * running when network initialization below starts. Without one, they are read synchronously.
     * [adTracker] is not used.
     */
    fun startLoading(adTracker: AdTracker?) {
        val readCache = Runnable {
            // Preferences and editor are opened once and then reused by later calls. Mode 0 is
            // Context.MODE_PRIVATE.
            if (AdPreferences.mPrefs == null) {
                AdPreferences.mPrefs = context!!.getSharedPreferences("admsdk_sp", 0)
                AdPreferences.mEditor = AdPreferences.mPrefs!!.edit()
            }
            AdUnitRevenueData.readCacheConfig()
        }
        val executor = executor
        if (executor != null) {
            executor.execute(readCache)
        } else if (context != null) {
            readCache.run()
        }
        // Reached in every path, so `option` must be set before calling, or this throws
        // NullPointerException.
        for (adNetwork in option!!.networks) {
            adNetwork.initialize(context, adNetwork.config ?: mediation.AdConfig(), NetworkInitListener(adNetwork))
        }
    }

    companion object {
        @JvmField
        val threadNumber = AtomicInteger(1)

        @JvmField
        var instance: AdManager? = null
    }
}
