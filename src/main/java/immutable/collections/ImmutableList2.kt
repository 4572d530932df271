package immutable.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.e_2

/**
 * Read-only list whose changing operations return a list of the same type.
 */
interface ImmutableList2<out E> : List<E>, Collection<E> {

    fun builder(): e_2<@UnsafeVariance E>

    fun add(element: @UnsafeVariance E): ImmutableList2<E>

    fun set(index: Int, element: @UnsafeVariance E): ImmutableList2<E>

    fun removeAt(index: Int): ImmutableList2<E>

    fun addAll(elements: Collection<@UnsafeVariance E>): ImmutableList2<E>

    fun add(index: Int, element: @UnsafeVariance E): ImmutableList2<E>

    fun filter(predicate: (E) -> Boolean): ImmutableList2<E>
}
