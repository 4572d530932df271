/*
 * Wraps one unit's callbacks for a slot and re-reports them to listener under slot.slotId instead
 * of the unit id. On failure it tries the slot's other units. An already loaded unit counts as
 * success; otherwise the unit chosen by SlotCache.nextRequiredLevel is loaded. The failure is
 * reported only when no unit remains.
 */
package ads

import android.content.Context
import adsdk.SlotCache
import com.synovik.mediation.model.Slot

internal class SlotAdListener(
    private val listener: AdListenerAdapter?,
    private val slot: Slot,
    private val am: UnlockRewardManager,
    private val lastUnitId: Int,
    private val context: Context
) : AdListenerAdapter() {

    override fun onAdClicked2(unitId: String) {
        super.onAdClicked2(unitId)
        listener?.onAdClicked2(slot.slotId)
    }

    override fun onAdClosed(unitId: String) {
        super.onAdClosed(unitId)
        listener?.onAdClosed(slot.slotId)
    }

    override fun onAdFailed(unitId: String) {
        super.onAdFailed(unitId)
        // 判断如果已经加载成功，直接返回
        val unitMap = UnlockRewardManager.hasLoadedUnit(am, slot.slotId, lastUnitId)
        if (unitMap) {
            listener?.onAdLoaded2(slot.slotId)
            return
        }
        val nextUnit = SlotCache.nextRequiredLevel(slot, lastUnitId)
        // -1 means no further unit. For example, if unit 2 fails and 3 is returned, unit 3 is
        // loaded, still reporting to listener.
        if (nextUnit != -1) {
            am.loadUnits(context, slot, nextUnit, listener)
        } else {
            listener?.onAdFailed(slot.slotId)
        }
    }

    override fun onAdLoaded2(unitId: String) {
        super.onAdLoaded2(unitId)
        listener?.onAdLoaded2(slot.slotId)
    }

    override fun onAdShown(unitId: String) {
        super.onAdShown(unitId)
        listener?.onAdShown(slot.slotId)
    }

    override fun onAdRewarded(unitId: String) {
        super.onAdRewarded(unitId)
        listener?.onAdRewarded(slot.slotId)
    }

}
