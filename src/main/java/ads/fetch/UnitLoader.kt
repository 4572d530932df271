/*
 * Loads every unit of one request level of a slot at once, and lets LoadCallbackRelay move on to
 * the next level when a unit fails. show checks the cache and the ad switch, then starts at the
 * level SlotCache.nextRequiredLevel(slot, -1) returns. loadUnits builds one relay and one
 * AdLoadTimer per level, and wraps both in a GatedAdListener for each unit. canShow reports
 * whether any unit of the slot already has a native ad ready; the relay asks this before
 * escalating.
 */
package ads.fetch

import ads.GatedAdListener
import adcallback.AdListener2
import adsdk.AdOption
import adsdk.SlotCache
import android.app.Activity
import app.ads.timeout.AdAvailabilityChecker
import com.synovik.mediation.model.Slot
import java.util.Objects
import app.ads.timeout.AdLoadTimer

class UnitLoader(
    val slotBox: SlotCache,
    val adOption: AdOption
) : AdDisplayer {
    /**
     * Passed as the first placement argument to each loadNative call; show overwrites it before
     * loading.
     */
    var placement: String = "left_top"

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
        this.placement = adPlacement
        loadUnits(
            context, slot,
            SlotCache.nextRequiredLevel(slot, -1),
            adListener
        )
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

    fun loadUnits(
        activity: Activity,
        slot: Slot,
        level: Int,
        adListener: AdListener2?
    ) {
        // One relay per level: its onAdFailed calls loadUnits again with the next level, so
        // escalation recurses through this method until nextRequiredLevel returns -1.
        val listener = LoadCallbackRelay(
            slot,
            level,
            adListener,
            this,
            activity
        )
        val delay = SlotCache.getDelay(slot, level)
        // Units of the requested level, taken from the slot the slot box currently holds
        val units = slotBox.getSlot(slot.slotId)?.slotUnits?.filter { level == it.reqLevel } ?: emptyList()
        // The timer gets every unit id of this level. If the slot box no longer holds the slot,
        // the list is empty and no network is called.
        val adLoader = AdLoadTimer(slot, delay, listener, AdAvailabilityChecker { adOption.isUnitReady(slot, it) }, units.map { it.unitId }.toTypedArray())
        adLoader.startTimer()
        units.forEach {
            val placement = slot.slotId
            val interceptor = GatedAdListener(adLoader, listener)
            if (!slotBox.isReady) {
                interceptor.onAdFailed(it.unitId)
            } else {
                Objects.toString(it)
                // Only the first network that supports the unit's ad source loads it, with a null
                // user group; a unit with no such network fails through its own interceptor.
                val adWrapper = adOption.networks.firstOrNull { network -> network.supports(it.adSource) }
                if (adWrapper != null) {
                    it.toString()
                    adWrapper.loadNative(
                        activity,
                        it.unitId,
                        interceptor,
                        this.placement,
                        placement,
                        null
                    )
                } else {
                    interceptor.onAdFailed(it.unitId)
                }
            }
        }
    }
}
