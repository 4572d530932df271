package ads

import adcallback.AdListener2
import com.synovik.mediation.model.Slot

/**
 * Re-reports each unit event to the outer listener under the slot id, so the listener never sees
 * unit ids. The listener may be null, in which case only the base class handles events.
 * [isSlotReady] is the loader's readiness check of a slot.
 */
class SlotCallbackWrapper(
    private val callback: AdListener2?,
    val slot: Slot,
    private val isSlotReady: (String) -> Boolean
) : AdEventListener() {

    override fun onAdLoaded2(unitId: String) {
        super.onAdLoaded2(unitId)

        val slotUnits = slot.slotUnits
        slotUnits.toString()

        callback?.onAdLoaded2(slot.slotId)
    }

    override fun onAdShown(unitId: String) {
        super.onAdShown(unitId)
        callback?.onAdShown(slot.slotId)

    }

    override fun onDismiss(unitId: String) {
        super.onDismiss(unitId)
        (callback as? AdEventListener)?.onDismiss(slot.slotId)

    }

    override fun onAdClosed(unitId: String) {
        super.onAdClosed(unitId)
        callback?.onAdClosed(slot.slotId)

    }

    override fun onAdFailed(unitId: String) {
        super.onAdFailed(unitId)

        val slotId = slot.slotId
        // Another unit of the slot may still be ready to show
        val isReady = isSlotReady(slotId)
        // A failure of one unit is reported as a load when the loader still finds any ready unit
        // for this slot.
        if (isReady) {
            callback?.onAdLoaded2(slot.slotId)

        } else {
            callback?.onAdFailed(slot.slotId)
        }
    }

    override fun onAdClicked2(unitId: String) {
        super.onAdClicked2(unitId)
        callback?.onAdClicked2(slot.slotId)

    }

    override fun onAdRewarded(unitId: String) {
        super.onAdRewarded(unitId)
        (callback as? AdListenerAdapter)?.onAdRewarded(slot.slotId)
    }
}
