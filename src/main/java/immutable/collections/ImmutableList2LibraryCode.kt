// A copy of kotlinx.collections.immutable's ImmutableList/PersistentList interface (as embedded in
// Compose runtime); nothing in the app implements or uses it, and its builder type is the library's
// internal class (R8 name e_2), so this file stays out of the build (kept for reference).
package immutable.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.e_2

/**
 * Read-only list whose changing operations return a list of the same type.
 */
interface ImmutableList2<out E> : List<E>, Collection<E> {

    fun builder(): e_2<@UnsafeVariance E>

    /**
     * Returns a list with the element appended, leaving the receiver as it was.
     */
    fun add(element: @UnsafeVariance E): ImmutableList2<E>

    fun set(index: Int, element: @UnsafeVariance E): ImmutableList2<E>

    fun removeAt(index: Int): ImmutableList2<E>

    fun addAll(elements: Collection<@UnsafeVariance E>): ImmutableList2<E>

    fun add(index: Int, element: @UnsafeVariance E): ImmutableList2<E>

    /**
     * The result keeps, in their order, only the elements for which predicate returns true.
     */
    fun filter(predicate: (E) -> Boolean): ImmutableList2<E>
}
