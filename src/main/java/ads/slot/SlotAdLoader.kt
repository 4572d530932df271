/*
 * Loads a single banner or native unit for a slot in MainActivity. The unit is picked by a
 * remembered request level, then by the slot's revenue range, then by the default unit. load
 * starts an AdLoadTimer for that unit and hands it to the first network that supports its ad
 * source, choosing loadBanner or loadNative by the unit's adtype. isReady is the readiness check
 * passed to SlotCallbackWrapper. Unlike the fetch loaders, load does not return early when an ad
 * is already ready.
 */
package ads.slot

import ads.LevelTrackingCallback
import ads.SlotCallbackWrapper
import adcallback.AdListener2
import adsdk.AdOption
import adsdk.SlotCache
import com.lorvotec.shortcut.MainActivity
import com.synovik.mediation.banner.AdmBannerSize
import com.synovik.mediation.model.AdUnitRevenueData
import app.ads.timeout.AdAvailabilityChecker
import app.ads.timeout.AdLoadTimer

class SlotAdLoader(val slotBox: SlotCache, val adOption: AdOption): BannerLoader {

    /**
     * Request level remembered per slot id; it is read during selection and shared with each
     * LevelTrackingCallback that load creates.
     */
    val slotLevels = LinkedHashMap<String, Int>()

    override fun load(
        context: MainActivity,
        slotId: String,
        admBannerSize: AdmBannerSize,
        adListener: AdListener2?
    ) {
        if (!slotBox.isReady || adOption.isDisabled) {
            adListener?.onAdFailed(slotId)
            return
        }
        val slot = slotBox.getSlot(slotId)
        if (slot == null || slot.slotUnits.isNullOrEmpty()) {
            adListener?.onAdFailed(slotId)
            return
        }
        val slotUnits = slot.slotUnits
        // Pick the unit: the stored request level, else the unit whose range holds the slot revenue, else the default unit
        val unit = if (!slotUnits.isNullOrEmpty()) {
            val adPrice = AdUnitRevenueData.getSlotUnitAdRevenue(slot.slotId)
            val lastReqLevel = slotLevels[slot.slotId] ?: 0
            val defaultUnit = slot.findDefaultSlotUnit()
            // The stored level is used only when it is above 1 and not above the default unit's
            // level. For example, a default at level 2 with a stored 3 clears the entry, and
            // selection goes by revenue.
            val levelReset = (defaultUnit?.reqLevel ?: 0) < lastReqLevel
            if (levelReset) {
                slotLevels.remove(slot.slotId)
            }
            if (!levelReset && lastReqLevel > 1) {
                slot.findLevelSlotUnit(lastReqLevel)
            } else if (adPrice > 0) {
                // When no unit's range contains the revenue, the default unit is used; a unit
                // without a range never matches.
                slotUnits.find { it.range?.isInRange(adPrice) == true } ?: slot.findDefaultSlotUnit()
            } else {
                slot.findDefaultSlotUnit()
            }
        } else {
            null
        }
        if (unit == null) {
            adListener?.onAdFailed(slot.slotId)
            return
        }
        val reqLevel = unit.reqLevel
        val listener = SlotCallbackWrapper(adListener, slot) { isReady(it) }
        val delay = SlotCache.getDelay(slot, reqLevel)
        val adLoader = AdLoadTimer(slot, delay, listener, AdAvailabilityChecker { adOption.isUnitReady(slot, it) }, arrayOf(unit.unitId))
        adLoader.startTimer()
        val placement = slot.slotId
        val interceptor = LevelTrackingCallback(slotLevels, slot, adLoader, listener)
        // This check comes after the timer has started, so the failure is reported through the
        // interceptor.
        if (!slotBox.isReady) {
            interceptor.onAdFailed(unit.unitId)
            return
        }
        unit.toString()
        adOption.networks.forEach {
            if (it.supports(unit.adSource)) {
                // Native units always load with the fixed "left_top" placement here, not one from
                // the caller. Both branches return from load after the first supporting network.
                if (unit.adtype == "NATIVE") {
                    String.format("real fetch %s %s", unit.unitId, unit.adtype)
                    it.loadNative(context, unit.unitId, interceptor, "left_top", placement, unit.userGroup)
                    return
                } else if (unit.adtype == "BANNER") {
                    String.format("real fetch %s %s", unit.unitId, unit.adtype)
                    it.loadBanner(context, unit.unitId, admBannerSize, interceptor, placement, unit.userGroup)
                    return
                } else {
                    String.format("can't fetch %s %s", unit.unitId, unit.adtype)
                }
            }
        }
        interceptor.onAdFailed(unit.unitId)
    }

    override fun isReady(slotId: String): Boolean {
        if (!slotBox.isReady || adOption.isDisabled) {
            return false
        }
        val slot = slotBox.getSlot(slotId)
        if (slot == null || slot.slotUnits.isNullOrEmpty()) {
            return false
        }
        var isLoaded = false
        slot.slotUnits?.forEach { unit ->
            if (!isLoaded && adOption.networks.isNotEmpty()) {
                adOption.networks.forEach {
                    if (it.supports(unit.adSource)) {
                        // Readiness is checked with the call that matches the unit's adtype, and
                        // any other adtype counts as not ready. The method returns true at the
                        // first ready unit.
                        isLoaded = if (unit.adtype == "NATIVE") {
                            it.isNativeReady(slotId, unit.unitId)
                        } else if (unit.adtype == "BANNER") {
                            it.isBannerReady(slotId, unit.unitId)
                        } else {
                            false
                        }
                        if (isLoaded) {
                            return isLoaded
                        }
                    }
                }
            }
        }
        return isLoaded
    }
}
