/*
 * Loads and checks rewarded ads for cached slots by spreading requests over the configured ad
 * networks, one request level at a time. loadUnlockReward validates the slot and picks a starting
 * level. loadUnits then requests every unit of exactly that level, routing each answer through a
 * GatedAdListener tied to one shared AdLoadTimer and a SlotAdListener that carries the slot, the
 * level and this manager. Both readiness checks scan unit and network pairs and succeed on the
 * first network that supports a unit's source and already holds its rewarded ad.
 */
package ads

import adsdk.AdOption
import adsdk.SlotCache
import mediation.AdNetwork
import app.ads.timeout.AdAvailabilityChecker
import app.ads.timeout.AdLoadTimer
import android.content.Context
import com.synovik.mediation.model.Slot
import com.synovik.mediation.model.SlotUnit

/**
 * The cache and the options are read again on every call, so later changes to them apply without a
 * new manager.
 */
class UnlockRewardManager(
    val mSlotBox: SlotCache,
    val mAdOption: AdOption
) : RewardAd {

    override fun isUnlockRewardReady(slotId: String): Boolean {
        if (mSlotBox.isReady && !mAdOption.isDisabled) {
            // The lookup uses the fixed id "unlockReward" whatever slotId is passed, and units of
            // every request level count.
            val slot: Slot? = mSlotBox.getSlot("unlockReward")
            if (slot?.slotUnits != null && slot.slotUnits!!.isNotEmpty()) {
                if (slot.slotUnits != null && mAdOption.networks.isNotEmpty()) {
                    for (unit in slot.slotUnits!!) {
                        for (network in mAdOption.networks) {
                            if (network.supports(unit.adSource) && network.isRewardedReady(
                                    "unlockReward",
                                    unit.unitId
                                )
                            ) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    override fun loadUnlockReward(context: Context, listener: AdListenerAdapter?) {
        if (mSlotBox.isReady && !mAdOption.isDisabled) {
            val slot: Slot? = mSlotBox.getSlot("unlockReward")
            if (slot?.slotUnits == null || slot.slotUnits!!.isEmpty()) {
                // A cache that isn't ready, disabled options, or missing or empty units all report
                // failure under "unlockReward" at once; with a null listener the failure goes
                // unreported.
                listener?.onAdFailed("unlockReward")
            } else {
                // The starting level comes from SlotCache.nextRequiredLevel with -1 as the
                // previous level.
                loadUnits(context, slot, SlotCache.nextRequiredLevel(slot, -1), listener)
            }
        } else {
            listener?.onAdFailed("unlockReward")
        }
    }

    fun loadUnits(
        context: Context,
        slot: Slot,
        level: Int,
        listener: AdListenerAdapter?
    ) {
        // Every unit's answer reaches the caller's listener only through this wrapper. The timer's
        // delay comes from SlotCache.getDelay for the same level.
        val wrapped = SlotAdListener(listener, slot, this, level, context)
        val retryTimeout = SlotCache.getDelay(slot, level)
        val slotId = slot.slotId

        val eligibleUnits: MutableList<SlotUnit?> = mutableListOf<SlotUnit?>()
        // Units are read again from the cache by slot id and kept only when reqLevel equals level
        // exactly. For example, with levels 0, 1, 1 and level 1, two units are requested. With
        // none, the timer gets an empty id array and no request is made.
        val currentSlot: Slot? = mSlotBox.getSlot(slotId)
        if (currentSlot?.slotUnits != null && currentSlot.slotUnits!!.isNotEmpty() && currentSlot.slotUnits != null) {
            for (unit in currentSlot.slotUnits!!) {
                if (level == unit.reqLevel) {
                    eligibleUnits.add(unit)
                }
            }
        }

        // The timer reports its result to the wrapped SlotAdListener; a unit counts as available
        // once a network holds its rewarded ad.
        val timeoutTimer = AdLoadTimer(
            slot, retryTimeout,
            wrapped,
            AdAvailabilityChecker { mAdOption.isUnitReady(slot, it) },
            Array(eligibleUnits.size) { i ->
                eligibleUnits[i]!!.unitId
            })
        // The timer is started before the loop, so it is already running when the first request or
        // immediate failure reaches its GatedAdListener.
        timeoutTimer.startTimer()

        for (unit in eligibleUnits) {
            val sid = slot.slotId
            // Each unit gets its own gate over the shared timer and wrapper.
            val wrapper = GatedAdListener(timeoutTimer, wrapped)
            if (!mSlotBox.isReady) {
                wrapper.onAdFailed(unit!!.unitId)
            } else {
                unit.toString()
                if (mAdOption.networks.isNotEmpty()) {
                    // Only the first network that supports the unit's source loads it. A missing
                    // supporting network, an empty network list or an unready cache fails that
                    // unit at once.
                    val network: AdNetwork? =
                        mAdOption.networks.firstOrNull { network -> network.supports(unit!!.adSource) }
                    if (network == null) {
                        wrapper.onAdFailed(unit!!.unitId)
                    } else {
                        network.loadRewarded(context, unit!!.unitId, wrapper, sid, null)
                    }
                } else {
                    wrapper.onAdFailed(unit!!.unitId)
                }
            }
        }
    }

    companion object {
        fun hasLoadedUnit(
            manager: UnlockRewardManager,
            slotId: String,
            level: Int
        ): Boolean {
            if (!manager.mSlotBox.isReady) return false
            if (manager.mAdOption.isDisabled) return false
            val networks = manager.mAdOption.networks
            val slot: Slot? = manager.mSlotBox.getSlot(slotId)
            if (slot?.slotUnits == null) return false

            for (unit in slot.slotUnits!!) {
                // Units above level are skipped, so level 1 considers units at levels 0 and 1 but
                // not 2. An empty network list yields false.
                if (unit.reqLevel > level) continue
                for (network in networks) {
                    if (network.supports(unit.adSource) && network.isRewardedReady(
                            slotId,
                            unit.unitId
                        )
                    ) {
                        return true
                    }
                }
            }

            return false
        }
    }
}
