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
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.synovik.mediation.model.Slot
import com.tiktok.appevents.a_2
import config.RemoteConfig
import ads.fetch.AdTask
import json.SlotListParser
import kotlinx.coroutines.flow.MutableStateFlow
import adsdk.AdOption
import mediation.MediationManager
import adsdk.SlotCache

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

    // Only hands out the mediation manager once config and SDK are ready and one of the flags is set.
    fun getAdManager(): MediationManager? =
        if (configReady && sdkReady && (foregroundFlag || networkFlag)) a_2.q() else null

    /**
     * Returns null when the manager is unavailable, which is not the same as false for a slot that
     * can't show.
     */
    fun isSlotReady(slotId: String): Boolean? {
        val loader = getAdManager()?.slotLoader ?: return null
        val displayer = loader.k(slotId)
        return displayer != null && displayer.canShow(slotId)
    }

    fun showSlot(slotId: String) {
        // Prefers the main activity. If no activity is tracked, nothing is shown and no listener
        // is called.
        val activity = ActivityTracker.getMainActivity() ?: ActivityTracker.getCurrentActivity()
        if (activity == null) return
        val adManager = getAdManager() ?: return
        adManager.slotLoader?.p(activity, slotId, null, "left_top")
    }

    /**
     * The overloads without a placement use "left_top".
     */
    fun showSlot(slotId: String, adPlacement: String) {
        val activity = ActivityTracker.getMainActivity() ?: ActivityTracker.getCurrentActivity()
        if (activity == null) return
        val adManager = getAdManager() ?: return
        adManager.slotLoader?.p(activity, slotId, null, adPlacement)
    }

    fun showSlot(slotId: String, adPlacement: String, admAdListener: AdListener2) {
        val activity = ActivityTracker.getMainActivity() ?: ActivityTracker.getCurrentActivity()
        if (activity == null) return
        val adManager = getAdManager() ?: return
        adManager.slotLoader?.p(activity, slotId, admAdListener, adPlacement)
    }

    fun showSlot(slotId: String, admAdListener: AdListener2) {
        val activity = ActivityTracker.getMainActivity() ?: ActivityTracker.getCurrentActivity()
        if (activity == null) return
        val adManager = getAdManager() ?: return
        adManager.slotLoader?.p(activity, slotId, admAdListener, "left_top")
    }

    /**
     * Null means the manager is unavailable; false means it exists but has nothing ready.
     */
    fun isDetailInterstitialReady(): Boolean? {
        val loader = getAdManager()?.interstitialLoader ?: return null
        val interstitial = loader.p()
        return interstitial != null && interstitial.isReady("detailInterstitial")
    }

    fun showDetailInterstitial(context: Context) {
        getAdManager()?.interstitialLoader?.p()?.show(context, null)
    }

    fun showDetailInterstitial(context: Context, admAdListener: AdListener2) {
        getAdManager()?.interstitialLoader?.p()?.show(context, admAdListener)
    }

    fun showUnlockReward(context: Context) {
        getAdManager()?.rewardLoader?.l()?.show(context, null)
    }

    fun showUnlockReward(context: Context, admAdListener: AdListenerAdapter) {
        getAdManager()?.rewardLoader?.l()?.show(context, admAdListener)
    }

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

    fun showRewardAd(context: Context, slotId: String) {
        val loader = getAdManager()?.interstitialLoader ?: return
        val slotCache = loader.b as SlotCache
        if (!slotCache.isReady) return
        val adOption = loader.c as AdOption
        if (adOption.isDisabled) return
        val adNetworks = adOption.networks
        if (adNetworks.isEmpty()) return
        val slotUnits = slotCache.getSlot(slotId)?.slotUnits ?: return
        // Slot units are the outer loop, so their listed order is the priority. The first unit
        // that any network can serve is shown and nothing else is tried.
        for (slotUnit in slotUnits) {
            for (adNetwork in adNetworks) {
                if (adNetwork.supports(slotUnit.adSource) && adNetwork.hasInterstitial(slotId, slotUnit.unitId)) {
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
            val parser = SlotListParser.parserFor(Slot::class.java)
            val slotList = parser.parseList(json)
            if (slotList.isEmpty()) {
                return
            }
            // This call skips the readiness gate in getAdManager, so slots are refreshed even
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
        val loader = getAdManager()?.rewardLoader ?: return
        val slotCache = loader.b as SlotCache
        if (!slotCache.isReady) return
        val adOption = loader.c as AdOption
        if (adOption.isDisabled) return
        val adNetworks = adOption.networks
        if (adNetworks.isEmpty()) return
        val slotUnits = slotCache.getSlot(unitId)?.slotUnits ?: return
        for (slotUnit in slotUnits) {
            for (adNetwork in adNetworks) {
                if (adNetwork.supports(slotUnit.adSource) && adNetwork.hasRewarded(unitId, slotUnit.unitId)) {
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
        val adManager = getAdManager() ?: return null
        val displayer = adManager.slotLoader ?: return null
        val slotCache = displayer.b as SlotCache
        if (!slotCache.isReady) return null
        val adOption = displayer.c as AdOption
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
                    if (adNetwork.isUnitAvailable(slotId, slotUnit.unitId)) {
                        return adNetwork.getAdTask(slotId, slotUnit.unitId)
                    }
                }
            }
        }
        return null
    }
}
