/*
 * A serializable pair whose two fields can be replaced together through the set operator, as in
 * pair[a] = b.
 */
package com.synovik.mediation.model

import java.io.Serializable

data class MutablePair<A, B>(
    var first: A,
    var second: B
) :
    Serializable {
    operator fun set(first: A, second: B) {
        this.first = first
        this.second = second
    }

    override fun toString(): String {
        return "($first, $second)"
    }
}
