package com.lorvotec.shortcut.common.ad

import androidx.work.impl.model.app
import ads.AdListenerAdapter
import adcallback.AdListener2
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bluelinelabs.logansquare.LoganSquare
import com.lorvotec.shortcut.app.splash.viewmodel.loadAdSdk
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.synovik.mediation.model.Slot
import com.tiktok.appevents.a_2
import remoteconfig.RemoteConfig
import ads.fetch.AdTask
import kotlinx.coroutines.flow.MutableStateFlow
import adsdk.AdManager as MediationManager

object AdManager {

    @Volatile
    var foregroundFlag = false

    @Volatile
    var networkFlag = false

    var sdkReady = false
    var configReady = false

    /**
     * Starts from the flags' values when the object is first initialised; later changes to the
     * flags don't update it by themselves.
     */
    val readyState = MutableStateFlow(foregroundFlag || networkFlag)

    const val slotsConfigKey = "AdsNameConfigs"
    const val spConfigName = "sp_ad_config"

    /**
     * Sets up the mediation manager and starts the networks (loadAdSdk), then sets the foreground
     * flag. readyState turns true here if a network is already initialised, else once the first
     * one reports its SDK ready (adsdk.NetworkInitListener).
     */
    fun init(context: Context) {
        loadAdSdk()
        foregroundFlag = true
        if (sdkReady) {
            readyState.value = true
        }
    }

    // Only hands out the mediation manager once config and SDK are ready and one of the flags is set.
    fun getAdConfig(): MediationManager? =
        if (configReady && sdkReady && (foregroundFlag || networkFlag)) a_2.q() else null

    /**
     * Returns null when the manager is unavailable, which is not the same as false for a slot that
     * can't show.
     */
    fun isSlotReady(slotId: String): Boolean? {
        val loaders = getAdConfig()?.nativeLoaders ?: return null
        val displayer = loaders.loaderFor(slotId)
        return displayer != null && displayer.canShow(slotId)
    }

    /** Starts loading the native ad of [slotId] ahead of the screen that shows it (see [showSlot]). */
    fun preloadNativeAd(slotId: String) = showSlot(slotId)

    /** Same as [isSlotReady]. */
    fun isAdReady(slotId: String): Boolean? = isSlotReady(slotId)

    /** Same as [showSlotWithPlacementAndListener]. */
    fun loadNativeAd(slotId: String, adPlacement: String, admAdListener: AdListener2) =
        showSlotWithPlacementAndListener(slotId, adPlacement, admAdListener)

    fun showSlot(slotId: String) {
        // Prefers the main activity. If no activity is tracked, nothing is shown and no listener
        // is called.
        val activity = ActivityTracker.getMainActivity() ?: ActivityTracker.getCurrentActivity()
        if (activity == null) return
        val adManager = getAdConfig() ?: return
        adManager.showNativeSlot(activity, slotId, null, "left_top")
    }

    /**
     * The overloads without a placement use "left_top".
     */
    @JvmStatic
    fun showSlotWithPlacement(slotId: String, adPlacement: String) {
        val activity = ActivityTracker.getMainActivity() ?: ActivityTracker.getCurrentActivity()
        if (activity == null) return
        val adManager = getAdConfig() ?: return
        adManager.showNativeSlot(activity, slotId, null, adPlacement)
    }

    fun showSlotWithPlacementAndListener(slotId: String, adPlacement: String, admAdListener: AdListener2) {
        val activity = ActivityTracker.getMainActivity() ?: ActivityTracker.getCurrentActivity()
        if (activity == null) return
        val adManager = getAdConfig() ?: return
        adManager.showNativeSlot(activity, slotId, admAdListener, adPlacement)
    }

    fun showSlotWithListener(slotId: String, admAdListener: AdListener2) {
        val activity = ActivityTracker.getMainActivity() ?: ActivityTracker.getCurrentActivity()
        if (activity == null) return
        val adManager = getAdConfig() ?: return
        adManager.showNativeSlot(activity, slotId, admAdListener, "left_top")
    }

    /**
     * Loads the native slot through the loader chosen for it. With no loader (ads off for the user,
     * no networks, unknown slot or a slot without units) the listener hears the failure at once.
     */
    private fun MediationManager.showNativeSlot(activity: android.app.Activity, slotId: String, listener: AdListener2?, adPlacement: String) {
        val displayer = nativeLoaders?.loaderFor(slotId)
        if (displayer == null) {
            listener?.onAdFailed(slotId)
            return
        }
        displayer.show(activity, slotId, listener, adPlacement)
    }

    /**
     * Null means the manager is unavailable; false means it exists but has nothing ready.
     */
    fun isDetailInterstitialReady(): Boolean? {
        val loaders = getAdConfig()?.fullScreenLoaders ?: return null
        val interstitial = loaders.loaderFor("detailInterstitial")
        return interstitial != null && interstitial.hasCachedAd("detailInterstitial")
    }

    /**
     * Loads the "detailInterstitial" slot; showRewardAd(context, "detailInterstitial") shows it once
     * loaded. The context is not used, the ads load with the application context.
     */
    fun showDetailInterstitial(context: Context) {
        getAdConfig()?.fullScreenLoaders?.loaderFor("detailInterstitial")?.loadSlot(app, "detailInterstitial", object : AdListener2() {})
    }

    /** The detail interstitial, reporting to [admAdListener]. */
    @JvmStatic
    fun showInterstitial(context: Context, admAdListener: AdListener2) =
        showDetailInterstitialWithListener(context, admAdListener)

    @JvmStatic
    fun showDetailInterstitialWithListener(context: Context, admAdListener: AdListener2) {
        val loader = getAdConfig()?.fullScreenLoaders?.loaderFor("detailInterstitial")
        if (loader == null) {
            admAdListener.onAdFailed("detailInterstitial")
            return
        }
        loader.loadSlot(app, "detailInterstitial", admAdListener)
    }

    /**
     * Loads the "unlockReward" slot; showRewardAdForUnit(context, "unlockReward") shows it once
     * loaded.
     */
    fun showUnlockReward(context: Context) {
        getAdConfig()?.rewardLoaders?.loaderFor("unlockReward")?.loadUnlockReward(context, null)
    }

    @JvmStatic
    fun showUnlockRewardWithListener(context: Context, admAdListener: AdListenerAdapter) {
        val loader = getAdConfig()?.rewardLoaders?.loaderFor("unlockReward")
        if (loader == null) {
            admAdListener.onAdFailed("unlockReward")
            return
        }
        loader.loadUnlockReward(context, admAdListener)
    }

    /**
     * Loads the "unlockReward" slot, shows it once loaded, and runs onRewarded when the user has
     * earned the reward.
     */
    fun showRewardAd(context: Context, onRewarded: () -> Unit) =
        showUnlockRewardWithListener(context, object : AdListenerAdapter() {
            override fun onAdLoaded2(unitId: String) = showRewardAdForUnit(context, "unlockReward")
            override fun onUserEarnedReward(unitId: String) = onRewarded()
        })

    /** [showRewardAd] for an unlock on the named screen; the screen name is not used. */
    fun showUnlockAd(context: Context, screen: String, onRewarded: () -> Unit) =
        showRewardAd(context, onRewarded)

    /** A reward ad could not be shown: tells the user the same way a timeout does. */
    fun onAdDismissed() = showRewardTimeout()

    fun showRewardTimeout() {
        try {
            Toast.makeText(
                app,
                R.string.reward_timeout,
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
        }
        AnalyticsLogger.logItemEvent("rwd_overtime", "show")
    }

    /**
     * Shows the first ready interstitial of the slot; nothing when none is ready.
     */
    fun showRewardAd(context: Context, slotId: String) {
        val manager = getAdConfig() ?: return
        val slotCache = manager.slotCache
        if (!slotCache.isReady) return
        val adOption = manager.option ?: return
        if (adOption.isDisabled) return
        val adNetworks = adOption.networks
        if (adNetworks.isEmpty()) return
        val slotUnits = slotCache.getSlot(slotId)?.slotUnits ?: return
        // Slot units are the outer loop, so their listed order is the priority. The first unit
        // that any network can serve is shown and nothing else is tried.
        for (slotUnit in slotUnits) {
            for (adNetwork in adNetworks) {
                if (adNetwork.supports(slotUnit.adSource) && adNetwork.isInterstitialReady(slotId, slotUnit.unitId)) {
                    adNetwork.showInterstitial(context, slotId, slotUnit.unitId)
                    return
                }
            }
        }
    }

    fun updateOnlineSlots() {
        val json = RemoteConfig.getString(slotsConfigKey, "")
        if (TextUtils.isEmpty(json)) {
            return
        }
        // A malformed payload is swallowed here, and the return inside this inline block leaves
        // the whole function. So an empty or unparsable list keeps the current slots and writes
        // nothing.
        kotlin.runCatching {
            val parser = LoganSquare.mapperFor(Slot::class.java)
            val slotList = parser.parseList(json)
            if (slotList.isEmpty()) {
                return
            }
            // This call skips the readiness gate in getAdConfig, so slots are refreshed even
            // before the SDK or config is ready. The in-memory cache is set before the background
            // write starts.
            a_2.q()?.slotCache?.setSlots(slotList)
            ExecutorHolder.getExecutor().execute(SlotsCacheWriter(slotList, spConfigName))
        }
    }

    fun showRewardAdForUnit(context: Context, unitId: String) {
        val key = "fb_rwd_show"
        // Logged at most once per install, and only when analytics exists. The stored flag is set
        // whether or not a reward is then shown.
        if (AnalyticsHolder.analytics != null && !MmkvStore.getBoolean(key, false)) {
            AnalyticsHolder.analytics?.logEvent("fb_rwd_show")
            MmkvStore.getBooleanOrFalse(key, true)
        }
        val manager = getAdConfig() ?: return
        val slotCache = manager.slotCache
        if (!slotCache.isReady) return
        val adOption = manager.option ?: return
        if (adOption.isDisabled) return
        val adNetworks = adOption.networks
        if (adNetworks.isEmpty()) return
        val slotUnits = slotCache.getSlot(unitId)?.slotUnits ?: return
        for (slotUnit in slotUnits) {
            for (adNetwork in adNetworks) {
                if (adNetwork.supports(slotUnit.adSource) && adNetwork.isRewardedReady(unitId, slotUnit.unitId)) {
                    adNetwork.showRewarded(context, unitId, slotUnit.unitId)
                    return
                }
            }
        }
    }

    /**
     * Returns the first available task in slot-unit order, or null if any gate fails.
     */
    fun getAdForSlot(slotId: String): AdTask? {
        val adManager = getAdConfig() ?: return null
        val slotCache = adManager.slotCache
        if (!slotCache.isReady) return null
        val adOption = adManager.option ?: return null
        if (adOption.isDisabled) return null
        val config = slotCache.getSlot(slotId)
        val slotUnits = config?.slotUnits
        // An unknown slot and a slot with no units both give null.
        if (slotUnits.isNullOrEmpty()) return null
        val adNetworks = adOption.networks
        if (adNetworks.isEmpty()) return null
        for (slotUnit in slotUnits) {
            for (adNetwork in adNetworks) {
                if (adNetwork.supports(slotUnit.adSource)) {
                    if (adNetwork.isNativeReady(slotId, slotUnit.unitId)) {
                        return adNetwork.getNativeAd(slotId, slotUnit.unitId)
                    }
                }
            }
        }
        return null
    }
}
