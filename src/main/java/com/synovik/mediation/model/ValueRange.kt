/*
 * Holds a closed numeric range: min 1.0 and max 5.0 accept both 1.0 and 5.0.
 */
package com.synovik.mediation.model

data class ValueRange(
    @JvmField var min: Double = 0.0,
    @JvmField var max: Double = 0.0
) {

    fun isInRange(value: Double): Boolean {
        return value in min..max
    }

    override fun toString(): String {
        return "ValueRange(min=$min, max=$max)"
    }
}
