/*
 * Picks one slot unit for a slot and asks the first ad network that supports its source to load
 * it, with results reported through the caller's listener. pickUnit chooses the unit in this
 * order: a level remembered in slotLevels, then a unit whose revenue range holds the slot's
 * recorded ad revenue, then the slot's default unit. loadSlot wraps the caller's listener in a
 * SlotCallbackWrapper and starts an AdLoadTimer for that one unit. It then hands the network a
 * LevelTrackingCallback built over slotLevels, the slot, the timer and the wrapper. hasCachedAd
 * reports whether any unit of the slot is already loaded in a supporting network.
 */
package app.ads.loader

import adcallback.AdListener2
import ads.LevelTrackingCallback
import ads.SlotCallbackWrapper
import app.ads.timeout.AdAvailabilityChecker
import app.ads.timeout.AdLoadTimer
import adsdk.AdOption
import adsdk.SlotCache
import com.lorvotec.shortcut.ShortCutApplication
import com.synovik.mediation.model.AdUnitRevenueData
import com.synovik.mediation.model.Slot
import com.synovik.mediation.model.SlotUnit
import com.synovik.mediation.model.ValueRange

/**
 * 通过配置信息,广告控制器
 */
class LevelSlotAdLoader(val mSlotBox: SlotCache, val mAdOption: AdOption) :
    AdLoader2 {
    /**
     * Keyed by slot id. pickUnit treats a missing entry as level 0. The same map is handed to
     * every LevelTrackingCallback that loadSlot creates.
     */
    val slotLevels = LinkedHashMap<String, Int>()

    /**
     * Returns null only when slotUnits is null or empty. Example: a remembered level of 2 with a
     * default reqLevel of 3 returns findLevelSlotUnit(2), even if that is null. A remembered level
     * of 4 with a default reqLevel of 3 drops the entry and goes on to the revenue check. Levels 0
     * and 1 always go on to the revenue check.
     */
    private fun pickUnit(slot: Slot, slotUnits: List<SlotUnit>?): SlotUnit? {
        if (slotUnits.isNullOrEmpty()) {
            return null
        }

        val adRevenue =
            AdUnitRevenueData.getSlotUnitAdRevenue(slot.slotId)
        val oldLevel = slotLevels[slot.slotId] ?: 0
        // With no default unit the maximum is 0, so any remembered level above 0 is dropped.
        val maxLevel = slot.findDefaultSlotUnit()?.reqLevel ?: 0
        // 已经达到过最大level了
        if (oldLevel > maxLevel) {
            slotLevels.remove(slot.slotId)
        } else if (oldLevel > 1) {
            // 优先取之前的广告
            return slot.findLevelSlotUnit(oldLevel)
        }

        // Revenue is available. Determine same cpm slot
        if (adRevenue > 0) {
            // The first unit in list order whose range contains the revenue wins. Units without a
            // range are skipped. A revenue of 0 or less skips this search and goes straight to the
            // default.
            for (slotUnit in slotUnits) {
                val range: ValueRange? = slotUnit.range
                if (range != null) {
                    if (range.isInRange(adRevenue)) {
                        return slotUnit
                    }
                }
            }
        }

        // Return default
        return slot.findDefaultSlotUnit()
    }

    /**
     * Returns true at the first unit and network pair where the network supports the unit's source
     * and reports that unit ready for its adtype. Adtypes other than "APPOPEN" and "INTERSTITIAL"
     * never count as ready.
     */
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

    /**
     * Each early failure is reported once, by slot id. Only the final failure after the network
     * loop uses the unit id.
     */
    override fun loadSlot(context: ShortCutApplication, slotId: String, cb: AdListener2) {
        if (!mSlotBox.isReady || mAdOption.isDisabled) {
            cb.onAdFailed(slotId)

            return
        }

        val slot = mSlotBox.getSlot(slotId)
        if (slot == null || slot.slotUnits.isNullOrEmpty()) {
            cb.onAdFailed(slotId)

            return
        }

        val slotUnit = pickUnit(slot, slot.slotUnits)
        if (slotUnit == null) {
            cb.onAdFailed(slot.slotId)
            return
        }

        val currentLevel = slotUnit.reqLevel
        // hasCachedAd is passed in as a lambda keyed by slot id.
        val tListener = SlotCallbackWrapper(cb, slot) { hasCachedAd(it) }

        // 更新这一级的超时时间，获取开始请求广告
        val timeout = SlotCache.getDelay(slot, currentLevel)

        val adUnitIds = listOf(slotUnit.unitId).toTypedArray()

        // 定义一个超时变量
        val loadTimeOut = AdLoadTimer(
            slot, timeout, tListener, AdAvailabilityChecker { mAdOption.isUnitReady(slot, it) }, adUnitIds
        )
        // The timer starts before the request so that the timeout also covers the network call.
        loadTimeOut.startTimer()
        // 请求广告
        val slotId = slot.slotId
        val t = LevelTrackingCallback(slotLevels, slot, loadTimeOut, tListener)

        if (!mSlotBox.isReady) {
            // 配置加载失败，直接不展示广告
            t.onAdFailed(slotUnit.unitId)
            return
        }

        slotUnit.toString()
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

                // The unit's userGroup is passed through here, where SlotAdLoader passes null.
                abs.loadAppOpen(
                    context,
                    slotUnit.unitId,
                    t,
                    slotId,
                    slotUnit.userGroup
                )

                return
            }

            if (slotUnit.adtype == "INTERSTITIAL") {
                String.format(
                    "real fetch %s %s",
                    slotUnit.unitId,
                    slotUnit.adtype
                )

                abs.loadInterstitial(
                    context,
                    slotUnit.unitId,
                    t,
                    slotId,
                    slotUnit.userGroup
                )

                return
            }

            String.format(
                "can't fetch %s %s",
                slotUnit.unitId,
                slotUnit.adtype
            )
            continue
        }
        t.onAdFailed(slotUnit.unitId)
    }
}
