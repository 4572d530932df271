/*
 * Turns unit-level ad callbacks into slot-level ones for BannerAdLoader, reporting slot.slotId
 * instead of the unit id and driving the fallback to later request levels.
 */
package ads.slot

import adcallback.AdListener2
import com.lorvotec.shortcut.MainActivity
import com.synovik.mediation.banner.AdmBannerSize
import com.synovik.mediation.model.Slot
import adsdk.SlotCache
import java.util.Objects

class SlotAdListener(
    val listener: AdListener2?,
    val slot: Slot,
    val loader: BannerAdLoader,
    val reqLevel: Int,
    val activity: MainActivity,
    val bannerSize: AdmBannerSize
) : AdListener2() {

    override fun onAdLoaded2(unitId: String) {
        Objects.toString(slot.slotUnits)
        listener?.onAdLoaded2(slot.slotId)
    }

    override fun onAdClicked2(unitId: String) {
        listener?.onAdClicked2(slot.slotId)
    }

    /**
     * Any unit failure first asks the loader whether some unit of the slot is already ready and,
     * if so, reports a load; otherwise nextRequiredLevel gets this listener's own level, and -1
     * ends the chain with a slot failure.
     */
    override fun onAdFailed(unitId: String) {
        loader.apply {
            if (isReady(slot.slotId)) {
                listener?.onAdLoaded2(slot.slotId)
            } else {
                // Fall back to the next request level of the slot, if any
                val reqLevel = SlotCache.nextRequiredLevel(slot, reqLevel)
                if (reqLevel != -1) {
                    fetchUnits(activity, slot, bannerSize, reqLevel, listener)
                } else {
                    listener?.onAdFailed(slot.slotId)
                }
            }
        }
    }

    override fun onAdClosed(unitId: String) {
        listener?.onAdClosed(slot.slotId)
    }

    override fun onAdShown(unitId: String) {
        listener?.onAdShown(slot.slotId)
    }
}
