// A copy of kotlinx.collections.immutable's persistent ordered set (as embedded in Compose runtime);
// nothing in the app constructs it, and it needs the library's internal map, marker and iterator
// classes, so this file stays out of the build (kept for reference).
package collections.persistent

import immutable.collections.PersistentCollection
import kotlin.sequences.g
import marker.EmptyMarker
import persistent.map.PersistentHashMap

/**
 * Set over the map's keys: size and membership come from the map, and iteration also uses
 * sentinel.
 */
class PersistentSetView(
    val sentinel: Any?,
    val placeholder: Any?,
    val map: PersistentHashMap<Any?, Any?>
) : AbstractSet<Any?>(), PersistentCollection<Any?> {
    /**
     * Each key counts once, so size equals the map's entry count.
     */
    override val size: Int
        get() = map.size

    /**
     * Membership is a key lookup; the map's values play no part.
     */
    override fun contains(element: Any?): Boolean = map.containsKey(element)

    /**
     * Iteration is delegated to g, which is given sentinel and the map, so the order is whatever g
     * yields.
     */
    override fun iterator(): Iterator<Any?> = g(sentinel, map)

    /**
     * Holds one shared empty instance; the cast lets the empty map serve for Any? keys and values.
     */
    companion object {
        // Both markers are EmptyMarker.
        val EMPTY = PersistentSetView(
            EmptyMarker,
            EmptyMarker,
            PersistentHashMap.EMPTY as PersistentHashMap<Any?, Any?>
        )
    }
}
