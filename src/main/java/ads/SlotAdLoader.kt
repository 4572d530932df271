/*
 * Loads the rewarded ad of the "unlockReward" slot and reports whether any of a slot's units is
 * ready to show. pickSlotUnit picks one unit from the slot's cached request level in slotLevels,
 * from the slot's revenue or from the default unit. loadUnlockReward wraps the listener in a
 * SlotCallbackWrapper, starts an AdLoadTimer for that one unit, and hands a LevelTrackingCallback
 * to the first network that supports the unit's source. slotLevels is shared with that callback,
 * which clears the slot's entry on load and raises or clears it on failure, so each failed attempt
 * changes the next pick.
 */
package ads

import android.content.Context
import com.synovik.mediation.model.AdUnitRevenueData
import com.synovik.mediation.model.Slot
import com.synovik.mediation.model.SlotUnit
import adsdk.AdOption
import adsdk.SlotCache
import app.ads.timeout.AdAvailabilityChecker
import app.ads.timeout.AdLoadTimer

class SlotAdLoader(
    private val mSlotBox: SlotCache,
    private val mAdOption: AdOption
) : RewardAd {

    //缓存当前广告位
    val slotLevels = mutableMapOf<String, Int>()

    /**
     * Units are checked in list order and, for each unit, networks in order, stopping at the first
     * network that supports the unit's source and reports it ready.
     */
    override fun isUnlockRewardReady(slotId: String): Boolean {
        if (!mSlotBox.isReady || mAdOption.isDisabled) return false

        val slot = mSlotBox.getSlot(slotId) ?: return false

        val units = slot.slotUnits

        if (units.isNullOrEmpty() || mAdOption.networks.isEmpty()) return false

        for (unit in units) {
            val source = unit.adSource

            for (network in mAdOption.networks) {
                if (network.supports(source) && network.isRewardedReady(slotId, unit.unitId)) {
                    return true
                }
            }
        }

        return false
    }


    override fun loadUnlockReward(
        context: Context,
        listener: AdListenerAdapter?
    ) {
        if (!mSlotBox.isReady || mAdOption.isDisabled) {
            // Failures before the timer exists go straight to the listener, so slotLevels is left
            // unchanged.
            listener?.onAdFailed("unlockReward")
            return
        }

        val slot = mSlotBox.getSlot("unlockReward")

        if (slot == null) {
            listener?.onAdFailed("unlockReward")

            return
        }

        val slotUnits = slot.slotUnits
        if (slotUnits.isNullOrEmpty()) {
            listener?.onAdFailed("unlockReward")

            return
        }

        val targetUnit = pickSlotUnit(slot, slotUnits)
        if (targetUnit == null) {
            listener?.onAdFailed(slot.slotId)

            return
        }


        val reqLevel = targetUnit.reqLevel
        // Because the wrapper uses this readiness check, a failed load is still reported as loaded
        // when another unit of the slot is ready.
        val wrapper = SlotCallbackWrapper(listener, slot) { isUnlockRewardReady(it) }


        val loadTimeout = SlotCache.getDelay(slot, reqLevel)
        val req = AdLoadTimer(
            slot,
            loadTimeout,
            wrapper,
            AdAvailabilityChecker { mAdOption.isUnitReady(slot, it) },
            arrayOf(targetUnit.unitId)
        )

        req.startTimer()
        val slotId = slot.slotId
        val callback = LevelTrackingCallback(slotLevels, slot, req, wrapper)


        if (!mSlotBox.isReady) {
            // From here on, failures go through the callback, so the slot's level in slotLevels
            // moves on and the unit is marked on the timer.
            callback.onAdFailed(targetUnit.unitId)

            return
        }


        targetUnit.toString()
        if (mAdOption.networks.isEmpty()) {
            callback.onAdFailed(targetUnit.unitId)

            return
        }

        // Only the first network that supports the unit loads it; if none does, the unit fails
        // below.
        for (network in mAdOption.networks) {
            if (network.supports(targetUnit.adSource)) {
                targetUnit.toString()

                network.loadRewarded(
                    context, targetUnit.unitId, callback, slotId, targetUnit.userGroup
                )
                return
            }
        }

        callback.onAdFailed(targetUnit.unitId)
    }


    private fun pickSlotUnit(
        slot: Slot,
        slotUnits: List<SlotUnit>
    ): SlotUnit? {
        val revenue = AdUnitRevenueData.getSlotUnitAdRevenue(slot.slotId)
        val slotId = slot.slotId
        val cachedLevel = slotLevels[slotId] ?: 0
        val baseUnit = slot.findDefaultSlotUnit()
        val minLevel = baseUnit?.reqLevel ?: 0

        // A cached level past the default unit's level starts over
        if (cachedLevel > minLevel) {
            slotLevels.remove(slot.slotId)
        } else if (cachedLevel > 1) {
            // This can return null, and loadUnlockReward then fails the slot.
            return slot.findLevelSlotUnit(cachedLevel)
        }

        if (revenue > 0) {
            // The first unit whose range contains the revenue wins.
            for (unit in slotUnits) {
                val range = unit.range

                if (range != null && range.isInRange(revenue)) {
                    return unit
                }
            }
        }

        return slot.findDefaultSlotUnit()
    }
}
