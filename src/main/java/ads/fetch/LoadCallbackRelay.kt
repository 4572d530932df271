package ads.fetch

import adcallback.AdListener2
import adsdk.SlotCache
import android.app.Activity
import com.synovik.mediation.model.Slot

/**
 * Follows one request level of UnitLoader and reports every event under the slot id, not the unit
 * id.
 */
class LoadCallbackRelay(
    val slot: Slot,
    val requestLevel: Int,
    val callback: AdListener2?,
    val loader: UnitLoader,
    val activity: Activity
) : AdListener2() {
    override fun onAdLoaded2(unitId: String) {
        callback?.onAdLoaded2(slot.slotId)
    }

    override fun onAdShown(unitId: String) {
        callback?.onAdShown(slot.slotId)
    }

    override fun onAdClosed(unitId: String) {
        callback?.onAdClosed(slot.slotId)
    }

    override fun onAdClicked2(unitId: String) {
        callback?.onAdClicked2(slot.slotId)
    }

    /**
     * A unit failure does not end the request: a slot that can still show reports loaded,
     * otherwise the next request level is loaded, and only when none is left (-1) the slot fails.
     */
    override fun onAdFailed(unitId: String) {
        if (loader.canShow(slot.slotId)) {
            callback?.onAdLoaded2(slot.slotId)
            return
        }
        val nextLevel = SlotCache.nextRequiredLevel(slot, requestLevel)
        if (nextLevel != -1) {
            loader.loadUnits(activity, slot, nextLevel, callback)
        } else {
            callback?.onAdFailed(slot.slotId)
        }
    }
}
