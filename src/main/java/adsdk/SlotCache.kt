/*
 * Keeps ad slot settings in two sets and looks slots up by id. setSlots fills the first set (slots
 * and slotMap), sorting each slot's units by required level. loadedSlots and cachedSlotMap form
 * the second set. getSlot uses the second set only while the first is not ready. The static
 * helpers walk a slot's units to pick a delay or the next level, and they rely on units being
 * sorted as setSlots leaves them.
 */
package adsdk

import com.synovik.mediation.model.Slot
import com.synovik.mediation.model.SlotUnit
import java.util.Objects

class SlotCache {
    /**
     * The setter gets a JVM rename because, after generic erasure, the generated setSlots(List)
     * would clash with the setSlots function below.
     */
    @set:JvmName("assignSlots")
    var slots: List<Slot?>? = null

    var loadedSlots: List<Slot?>? = null

    var slotMap: HashMap<String?, Slot>? = null

    var cachedSlotMap: HashMap<String?, Slot>? = null

    /**
     * Replaces each slot's units in place with a copy sorted by reqLevel (stable, so units of one
     * level keep their order), and null units become an empty list.
     * When slots share an id, the later one wins in `slotMap`.
     */
    fun setSlots(slots: List<Slot>) {
        this.slots = slots
        slotMap = HashMap()
        for (slot in slots) {
            val list2: ArrayList<SlotUnit> = ArrayList<SlotUnit>()
            val slotUnits = slot.slotUnits
            if (slotUnits != null) {
                val sortedUnits: List<SlotUnit>? = slotUnits.sortedBy { it.reqLevel }
                if (sortedUnits != null) {
                    for (slotUnit in sortedUnits) {
                        list2.add(slotUnit)
                    }
                }
            }
            // This writes into the caller's Slot objects, so every holder of them sees the sorted
            // list.
            slot.slotUnits = list2
            slotMap!!.put(slot.slotId, slot)
        }
        Objects.toString(this.slots)
    }

    @get:Synchronized
    val isReady: Boolean
        get() = isSecondaryReady || isPrimaryReady

    /**
     * Both loadedSlots and cachedSlotMap must be non-null and non-empty.
     */
    @get:Synchronized
    val isSecondaryReady: Boolean
        get() = loadedSlots != null && loadedSlots!!.size > 0 && cachedSlotMap != null && !cachedSlotMap!!.isEmpty()

    @get:Synchronized
    val isPrimaryReady: Boolean
        get() = slots != null && slots!!.size > 0 && slotMap != null && !slotMap!!.isEmpty()

    /** The slot set itself; callers chain [isSlotEnabled] on it. */
    fun getAdSlots(): SlotCache = this

    /** True when [slotId] is configured in the set [getSlot] reads. */
    fun isSlotEnabled(slotId: String): Boolean = getSlot(slotId) != null

    @Synchronized
    fun getSlot(slotId: String): Slot? {
        // A ready first set wins even when slotId is absent from it, and then null comes back
        // without checking cachedSlotMap.
        if (isPrimaryReady) {
            return slotMap!![slotId]
        } else if (isSecondaryReady) {
            return cachedSlotMap!![slotId]
        }
        return null
    }

    companion object {
        @JvmStatic
        fun getDelay(slot: Slot, currentLevel: Int): Long {
            // Times are indexed by a level's position among the slot's distinct reqLevels, not by
            // the level value. For levels 0,0,2,5 the list is [0,2,5]. currentLevel 1 is absent,
            // so the loop steps up to 2 and returns times[1]. currentLevel 6 has no higher level
            // and gives 2000.
            slot.slotUnits?.also { slotUnits ->
                if (slotUnits.size >= 1) {
                    val reqLevels = ArrayList<Int>()
                    for (unit in slotUnits) {
                        if (!reqLevels.contains(unit.reqLevel)) {
                            reqLevels.add(unit.reqLevel)
                        }
                    }
                    var levelIndex = currentLevel

                    try {
                        var index = reqLevels.indexOf(levelIndex)
                        while (index == -1 && reqLevels.any { it > levelIndex }) {
                            index = reqLevels.indexOf(++levelIndex)
                        }
                        if (index == -1) {
                            return 2000L
                        }
                        // 根据层级序号获取延迟时间
                        return slot.times!![index]!!.toLong()
                    } catch (e: Exception) {
                        // A null times list, a null entry, or times shorter than the level list
                        // all end here with 2000.
                        return 2000L
                    }
                }
            }
            return 2000L
        }

        @JvmStatic
        fun nextRequiredLevel(slot: Slot, currentLevel: Int): Int {
            slot.slotUnits?.also { slotUnits ->
                if (slotUnits.size >= 1) {
                    for (unit in slotUnits) {
                        // This gives the first higher level in list order, which is the smallest
                        // one only for sorted units. Levels 0,0,2,5 with currentLevel 0 give 2;
                        // with currentLevel 5 they give -1.
                        if (unit.reqLevel > currentLevel) {
                            return unit.reqLevel
                        }
                    }
                }
            }
            return -1
        }
    }
}
