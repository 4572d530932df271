/*
 * Loads a single native ad unit for a slot. The unit is chosen by a request level remembered per
 * slot, else by the slot's revenue, else by the slot's default unit. show gives up early when the
 * cache is not ready or ads are disabled, and reports loaded at once when canShow finds a native
 * ad already ready. Otherwise it starts an AdLoadTimer for the chosen unit and asks the first
 * network that supports the unit's ad source to load it. The network reports through a
 * LevelTrackingCallback that receives the shared slotLevels map.
 */
package ads.fetch

import ads.LevelTrackingCallback
import ads.SlotCallbackWrapper
import adcallback.AdListener2
import adsdk.AdOption
import adsdk.SlotCache
import android.app.Activity
import app.ads.timeout.AdAvailabilityChecker
import com.synovik.mediation.model.AdUnitRevenueData
import app.ads.timeout.AdLoadTimer

class LevelUnitLoader(
    val slotBox: SlotCache,
    val adOption: AdOption
) : AdDisplayer {
    /**
     * Passed as the first placement argument to loadNative; show overwrites it on every call that
     * gets past the ready check.
     */
    var placement: String = "left_top"

    val slotLevels = LinkedHashMap<String, Int>()

    override fun show(
        context: Activity,
        slotId: String,
        adListener: AdListener2?,
        adPlacement: String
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
        if (canShow(slot.slotId)) {
            adListener?.onAdLoaded2(slot.slotId)
            return
        }
        this.placement = adPlacement
        val slotUnits = slot.slotUnits
        // Pick the unit: the stored request level, else the unit whose range holds the slot revenue, else the default unit
        val unit = if (!slotUnits.isNullOrEmpty()) {
            val adPrice = AdUnitRevenueData.getSlotUnitAdRevenue(slot.slotId)
            val lastReqLevel = slotLevels[slot.slotId] ?: 0
            val defaultUnit = slot.findDefaultSlotUnit()
            // Example: with a default unit at level 3, a stored level 2 selects the level 2 unit,
            // while a stored level 4 exceeds 3, so the entry is dropped and selection falls
            // through to revenue or default. With no default unit the limit is 0, so any positive
            // stored level resets.
            val levelReset = (defaultUnit?.reqLevel ?: 0) < lastReqLevel
            if (levelReset) {
                slotLevels.remove(slot.slotId)
            }
            if (!levelReset && lastReqLevel > 1) {
                slot.findLevelSlotUnit(lastReqLevel)
            } else if (adPrice > 0) {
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
        val listener = SlotCallbackWrapper(adListener, slot) { canShow(it) }
        val delay = SlotCache.getDelay(slot, reqLevel)
        // The timer starts before any network is asked, and every failure below goes to the
        // interceptor that wraps it, not straight to adListener.
        val adLoader = AdLoadTimer(slot, delay, listener, AdAvailabilityChecker { adOption.isUnitReady(slot, it) }, arrayOf(unit.unitId))
        adLoader.startTimer()
        // This local shadows the field: loadNative gets the caller's stored placement first and
        // the slot id second.
        val placement = slot.slotId
        val interceptor = LevelTrackingCallback(slotLevels, slot, adLoader, listener)
        if (!slotBox.isReady) {
            interceptor.onAdFailed(unit.unitId)
            return
        }
        unit.toString()
        if (adOption.networks.isEmpty()) {
            interceptor.onAdFailed(unit.unitId)
            return
        }
        adOption.networks.forEach {
            if (it.supports(unit.adSource)) {
                unit.toString()
                it.toString()
                it.loadNative(context, unit.unitId, interceptor, this.placement, placement, unit.userGroup)
                // Returns from show, so only the first supporting network loads the unit; if none
                // matches, the unit fails after the loop.
                return
            }
        }
        interceptor.onAdFailed(unit.unitId)
    }

    override fun canShow(slotId: String): Boolean {
        if (!slotBox.isReady || adOption.isDisabled ) {
            return false
        }
        val slot = slotBox.getSlot(slotId)
        if (slot== null || slot.slotUnits.isNullOrEmpty()) {
            return false
        }
        var isLoaded = false
        // Returns true at the first network that supports a unit's ad source and reports a native
        // ad ready for it; otherwise false.
        slot.slotUnits?.forEach { unit ->
            if (!isLoaded && adOption.networks.isNotEmpty()) {
                adOption.networks.forEach {
                    if (it.supports(unit.adSource)) {
                        isLoaded = it.isNativeReady(slotId, unit.unitId)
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
