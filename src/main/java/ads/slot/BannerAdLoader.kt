/*
 * Loads a banner for a slot id by trying the slot's units one request level at a time across the
 * configured ad networks. load checks the cache and options, then hands the first level to
 * fetchUnits, which starts an AdLoadTimer over that level's units and issues one load per unit.
 * Each unit reports through a GatedAdListener tied to the timer and a shared SlotAdListener, whose
 * failure path calls isReady and then fetchUnits for the next level.
 */
package ads.slot

import ads.GatedAdListener
import adcallback.AdListener2
import app.ads.timeout.AdAvailabilityChecker
import app.ads.timeout.AdLoadTimer
import adsdk.AdOption
import adsdk.SlotCache
import com.lorvotec.shortcut.MainActivity
import com.synovik.mediation.banner.AdmBannerSize
import com.synovik.mediation.model.Slot
import com.synovik.mediation.model.SlotUnit
import java.util.Objects

class BannerAdLoader(private val slotBox: SlotCache, private val adOption: AdOption) :
    BannerLoader {
    override fun load(
        activity: MainActivity,
        sid: String,
        bannerSize: AdmBannerSize,
        listener: AdListener2?
    ) {
        // A ready cache and enabled options are both needed; otherwise, or when the slot is
        // missing or has no units, the listener gets a failure for sid and nothing loads.
        if (slotBox.isReady && !adOption.isDisabled) {
            val slot = slotBox.getSlot(sid)
            // The first level comes from nextRequiredLevel with -1, while the fallback in
            // SlotAdListener passes the current level instead.
            if (slot == null || slot.slotUnits.isNullOrEmpty())
                listener?.onAdFailed(sid)
            else fetchUnits(
                activity,
                slot,
                bannerSize,
                SlotCache.nextRequiredLevel(slot, -1),
                listener
            )
        } else listener?.onAdFailed(sid)

    }

    /**
     * Returns true at the first unit whose source a network supports and for which that network
     * reports a ready ad of the unit's type; only NATIVE and BANNER units can count.
     */
    override fun isReady(sid: String): Boolean {
        if (slotBox.isReady && !adOption.isDisabled) {
            val cur = slotBox.getSlot(sid)
            if (cur != null && !cur.slotUnits.isNullOrEmpty() && !adOption.networks.isEmpty()) {
                cur.slotUnits?.forEach { unit ->
                    adOption.networks.forEach { s ->
                        if (s.supports(unit.adSource) && (unit.adtype == "NATIVE" && s.isNativeReady(
                                sid,
                                unit.unitId
                            ) ||
                                    (unit.adtype == "BANNER" && s.isBannerReady(sid, unit.unitId)))
                        ) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    fun fetchUnits(
        activity: MainActivity,
        slot: Slot,
        bannerSize: AdmBannerSize,
        reqLevel: Int,
        listener: AdListener2?
    ) {
        val slotListener = SlotAdListener(listener, slot, this, reqLevel, activity, bannerSize)
        val timeout = SlotCache.getDelay(slot, reqLevel)
        val sid = slot.slotId
        val units = arrayListOf<SlotUnit>()
        // Units come from the cached slot looked up by id, not from the slot argument; with unit
        // levels 1, 1, 2 and reqLevel 1, two ids reach the timer and two loads follow.
        slotBox.getSlot(sid)?.let { cur ->
            if (!cur.slotUnits.isNullOrEmpty()) {
                cur.slotUnits?.forEach { unit ->
                    if (reqLevel == unit.reqLevel) {
                        units.add(unit)
                    }
                }
            }
        }
        val unitIds = Array(units.size) { i -> units[i].unitId }
        val timer = AdLoadTimer(
            slot, timeout,
            slotListener, AdAvailabilityChecker { adOption.isUnitReady(slot, it) }, unitIds
        )
        timer.startTimer()

        units.forEach { unit ->
            val lst = GatedAdListener(timer, slotListener)
            // If the cache is no longer ready, each unit fails through its gate instead of
            // loading.
            if (!slotBox.isReady) {
                lst.onAdFailed(unit.unitId)
            } else {
                Objects.toString(unit)

                var fetched = false
                // Only the first supporting network that handles the unit's type loads it; other
                // types never break the loop, so every network is scanned and the unit ends
                // unfetched.
                for (s in adOption.networks) if (s.supports(unit.adSource)) {
                    if (unit.adtype == "NATIVE") {
                        String.format("real fetch %s %s", unit.unitId, unit.adtype)
                        s.loadNative(
                            activity,
                            unit.unitId,
                            lst,
                            "left_top",
                            sid,
                            null
                        )
                        fetched = true
                        break
                    } else if (unit.adtype == "BANNER") {
                        String.format("real fetch %s %s", unit.unitId, unit.adtype)
                        s.loadBanner(
                            activity,
                            unit.unitId,
                            bannerSize,
                            lst,
                            sid,
                            null
                        )
                        fetched = true
                        break
                    } else {
                        String.format("can't fetch %s %s", unit.unitId, unit.adtype)
                    }
                }
                // No strategy could fetch this unit
                if (!fetched) {
                    lst.onAdFailed(unit.unitId)
                }
            }
        }
    }
}
