/*
 * Routes a loaded slot list into the AdManager's SlotCache: the primary path calls setSlots, and
 * the other path writes loadedSlots and cachedSlotMap itself while holding the cache's monitor.
 */
package adsdk

import com.synovik.mediation.model.Slot

/**
 * Hands a loaded slot list to the manager's cache: the primary list (remote config) or the
 * secondary one (bundled default), which SlotCache.getSlot uses only while no primary list is set.
 */
class SlotEmitter(private val primary: Boolean, private val manager: AdManager) {
    fun emit(slots: List<Slot>) {
        val cache = manager.slotCache
        if (primary) {
            cache.setSlots(slots)
        } else {
            synchronized(cache) {
                cache.loadedSlots = slots
                // When a slotId repeats, associateBy keeps only the later slot in the map.
                cache.cachedSlotMap = HashMap(slots.associateBy { it.slotId })
            }
        }
    }
}
