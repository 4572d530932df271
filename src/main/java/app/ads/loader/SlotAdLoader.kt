/*
 * Loads a slot level by level. loadSlot checks the cache and the ad option, takes the first level
 * from SlotCache.nextRequiredLevel, and calls fetchAds. fetchAds requests every unit configured at
 * that level under one shared AdLoadTimer. Each request reports through its own GatedAdListener
 * over that timer and a single SlotAdListener for the level. On failure, SlotAdListener calls
 * fetchAds again with the next level, and fails by slot id once nextRequiredLevel returns -1.
 * Before that, SlotAdListener asks hasCachedAd here and reports success if any unit of the slot is
 * already loaded.
 */
package app.ads.loader

import adcallback.AdListener2
import ads.GatedAdListener
import app.ads.timeout.AdAvailabilityChecker
import app.ads.timeout.AdLoadTimer
import adsdk.AdOption
import adsdk.SlotCache
import com.lorvotec.shortcut.ShortCutApplication
import com.synovik.mediation.model.Slot
import com.synovik.mediation.model.SlotUnit

/**
 * 通过配置信息,广告控制器
 */
class SlotAdLoader(val mSlotBox: SlotCache, val mAdOption: AdOption) :
    AdLoader2 {

    override fun hasCachedAd(slotId: String): Boolean {
        if (!mSlotBox.isReady) {
            return false
        }

        if (mAdOption.isDisabled) {
            return false
        }

        val slot = mSlotBox.getSlot(slotId) ?: return false

        val slotUnits = slot.slotUnits
        if (slotUnits == null || slotUnits.isEmpty()) {
            return false
        }

        if (mAdOption.networks.isEmpty()) {
            return false
        }

        for (slotUnit in slotUnits) {
            for (adNetwork in mAdOption.networks) {
                if (!adNetwork.supports(slotUnit.adSource)) {
                    continue
                }

                if (slotUnit.adtype == "APPOPEN" && adNetwork.isAppOpenReady(
                        slotId,
                        slotUnit.unitId
                    )
                ) {
                    return true
                }

                if (slotUnit.adtype == "INTERSTITIAL" && adNetwork.isInterstitialReady(
                        slotId,
                        slotUnit.unitId
                    )
                ) {
                    return true
                }
            }
        }


        return false
    }

    override fun loadSlot(
        context: ShortCutApplication,
        slotId: String,
        cb: AdListener2
    ) {
        // Early failures use the slot id, the same id as the slot lookup below.
        if (!mSlotBox.isReady || mAdOption.isDisabled) {
            cb.onAdFailed(slotId)

            return
        }

        val slot = mSlotBox.getSlot(slotId)
        if (slot == null || slot.slotUnits.isNullOrEmpty()) {
            cb.onAdFailed(slotId)

            return
        }

        // SlotAdListener passes the level it just tried to this same function. Passing -1 here
        // means no level has been tried yet.
        val reqLevel = SlotCache.nextRequiredLevel(slot, -1)

        fetchAds(context, slot, reqLevel, cb)
    }

    /**
     * Public because SlotAdListener calls it to move to the next level.
     */
    fun fetchAds(
        application: ShortCutApplication,
        slot: Slot,
        reqLevel: Int,
        cb: AdListener2
    ) {
        val tListener = SlotAdListener(cb, slot, this, reqLevel, application)

        // 更新这一级的超时时间，获取开始请求广告
        val timeout = SlotCache.getDelay(slot, reqLevel)

        // 获取这一级中的广告配置
        val currentLevelUnits: MutableList<SlotUnit> = ArrayList()
        val slotId = slot.slotId
        // Units are read again from the cache by slot id, not from the slot argument. If the cache
        // has no such slot, or no unit has this reqLevel, the list stays empty. In that case the
        // timer gets no unit ids and no request or failure is sent from this loop.
        val slot1 = mSlotBox.getSlot(slotId)
        if (slot1 != null) {
            val slotUnits1 = slot1.slotUnits
            if (slotUnits1 != null && !slotUnits1.isEmpty()) {
                for (slotUnit in slotUnits1) {
                    if (reqLevel == slotUnit.reqLevel) {
                        currentLevelUnits.add(slotUnit)
                    }
                }
            }
        }

        val adUnitIds = mutableListOf<String>()
        // The timer is given the ids of all units at this level, so its ready check can consider
        // any of them.
        currentLevelUnits.forEach { adUnitIds.add(it.unitId) }

        // 定义一个超时变量
        val loadTimeOut = AdLoadTimer(
            slot, timeout, tListener, AdAvailabilityChecker { mAdOption.isUnitReady(slot, it) }, adUnitIds.toTypedArray()
        )
        // The timer starts before any request is made, so every unit at this level shares one
        // timeout.
        loadTimeOut.startTimer()
        // 请求广告
        for (slotUnit in currentLevelUnits) {
            val slotId = slot.slotId
            // Each unit gets a new GatedAdListener, but all of them wrap the same timer and the
            // same SlotAdListener.
            val t = GatedAdListener(loadTimeOut, tListener)

            // If the cache stops being ready, each remaining unit is failed one by one instead of
            // requested.
            if (!mSlotBox.isReady) {
                // 配置加载失败，直接不展示广告
                t.onAdFailed(slotUnit.unitId)

                continue
            }

            slotUnit.toString()
            var requested = false
            // 开始广告拉取
            for (abs in mAdOption.networks) {
                if (!abs.supports(slotUnit.adSource)) {
                    continue
                }

                if (slotUnit.adtype == "APPOPEN") {
                    String.format(
                        "real fetch %s %s",
                        slotUnit.unitId,
                        slotUnit.adtype
                    )

                    abs.loadAppOpen(
                        application,
                        slotUnit.unitId,
                        t,
                        slotId, null
                    )

                    requested = true
                    break
                }

                if (slotUnit.adtype == "INTERSTITIAL") {
                    String.format(
                        "real fetch %s %s",
                        slotUnit.unitId,
                        slotUnit.adtype
                    )

                    abs.loadInterstitial(
                        application,
                        slotUnit.unitId,
                        t,
                        slotId, null
                    )

                    requested = true
                    break
                }

                String.format(
                    "can't fetch %s %s",
                    slotUnit.unitId,
                    slotUnit.adtype
                )
            }
            // 没有广告源可以拉取时回调失败
            if (!requested) {
                t.onAdFailed(slotUnit.unitId)
            }
        }
    }

}
