package ads

import adcallback.AdListener2
import com.synovik.mediation.model.AdUnitRevenueData
import com.synovik.mediation.model.Slot
import app.ads.timeout.AdLoadTimer

/**
 * Receives raw unit events. Show, dismiss, close, click and reward reach the wrapper only while
 * the timer request is active. Load and failure are not forwarded here: they update the slot's
 * cached level in [slotLevels] (the loader's map) and mark the unit on the timer.
 */
class LevelTrackingCallback(
    private val slotLevels: MutableMap<String, Int>,
    val slot: Slot,
    val request: AdLoadTimer,
    val wrapper: AdListener2
) : AdEventListener() {

    override fun onAdLoaded2(unitId: String) {
        // A successful load clears the cached level, so the next pick starts again from revenue
        // ranges or the default unit.
        slotLevels.remove(slot.slotId)
        request.markUnitExists(unitId)

    }

    override fun onAdShown(unitId: String) {
        if (request.isActive) {
            wrapper.onAdShown(unitId)
        }
    }

    override fun onDismiss(unitId: String) {
        if (request.isActive) {
            (wrapper as? AdEventListener)?.onDismiss(unitId)
        }
    }

    override fun onAdClosed(unitId: String) {
        if (request.isActive) {
            wrapper.onAdClosed(unitId)
        }
    }

    override fun onAdFailed(unitId: String) {
        val levelCache = slotLevels
        val slotId = slot.slotId

        // Move the slot to the next request level for the following attempt
        if (levelCache.containsKey(slotId)) {
            val cachedLevel = levelCache[slotId] ?: 1
            val baseUnit = slot.findDefaultSlotUnit()

            // For example, with a default unit at level 3, a cached level of 2 becomes 3, and a
            // cached level of 3 is removed.
            if (baseUnit != null && baseUnit.reqLevel == cachedLevel) {
                levelCache.remove(slotId)

            } else {
                levelCache[slotId] = cachedLevel + 1
            }
        } else {
            // With no cached level, the first failure stores one above the level of the first unit
            // whose range holds the revenue. A range holding revenue for a level-1 unit stores 2.
            // Revenue of zero or less stores nothing.
            val slotUnitAdRevenue =
                AdUnitRevenueData.getSlotUnitAdRevenue(slotId)

            if (slotUnitAdRevenue > 0.0) {
                val slotUnitList = slot.slotUnits
                if (slotUnitList != null) {
                    for (su in slotUnitList) {
                        val range = su.range

                        if (range != null && range.isInRange(slotUnitAdRevenue)) {
                            levelCache[slotId] = su.reqLevel + 1
                            break
                        }
                    }
                }
            }
        }

        levelCache[slotId]

        request.markUnitExists(unitId)
    }

    override fun onAdClicked2(unitId: String) {
        if (request.isActive) {
            wrapper.onAdClicked2(unitId)
        }
    }

    override fun onAdRewarded(unitId: String) {
        if (request.isActive) {
            (wrapper as? AdListenerAdapter)?.onAdRewarded(unitId)
        }
    }

}
