/*
 * Bundles what the mediation manager needs and answers two questions from it: whether ads are off
 * because the user subscribed, and whether a slot's unit has an ad ready on some network.
 * isDisabled asks SubscribeManager on every access instead of keeping the answer. isUnitReady asks
 * the networks in list order and stops at the first that serves the unit's source and reports the
 * unit ready.
 */
package adsdk

import com.lorvotec.shortcut.common.ad.AdTracker
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.synovik.mediation.model.Slot
import mediation.AdNetwork
import java.util.concurrent.Executor

/**
 * What the mediation manager is built with: the networks in priority order and the trackers told
 * about slot config and ad events.
 */
class AdOption {
    var networks: List<AdNetwork> = emptyList()

    /** Loads the slot config from remote config (AdsNameConfigs). */
    var primaryCallback: AdTracker? = null

    /** Loads the bundled default slot config (asset default_adm). */
    var secondaryCallback: AdTracker? = null

    /** Set on every network to track its ad events. */
    var networkCallback: AdTracker? = null

    var eventCallback: AdTracker? = null

    var executor: Executor? = null

    /** A subscriber sees no ads, so every loader treats ads as off while this is true. */
    val isDisabled: Boolean
        get() = SubscribeManager.isSubscribed()

    /**
     * Whether a network that serves the source of [slot]'s unit [unitId] holds a ready ad of that
     * unit's type. Unknown unit ids are never ready.
     */
    fun isUnitReady(slot: Slot, unitId: String): Boolean {
        val unit = slot.slotUnits?.firstOrNull { it.unitId == unitId } ?: return false
        return networks.any { it.supports(unit.adSource) && it.isReady(unit.adtype, slot.slotId, unitId) }
    }
}
