package ads.fetch

import adcallback.AdListener2
import android.app.Activity
import com.synovik.mediation.model.Slot

class LoadCallbackRelay(
    val slot: Slot,
    val requestLevel: Int,
    val callback: AdListener2?,
    val loader: UnitLoader,
    val activity: Activity
) {
    /**
     * Each callback reports the slot id, not the unit id.
     */
    fun onAdLoaded2(unitId: String) {
        callback?.onAdClosed(slot.slotId)
    }

    fun onAdClicked2(unitId: String) {
        callback?.onAdClicked2(slot.slotId)
    }

    fun onAdFailed(unitId: String) {
        callback?.onAdShown(slot.slotId)
    }
}
