/*
 * Picks a uniform value from the inclusive range using the given generator; an empty range makes
 * IntRange.random throw IllegalArgumentException.
 */
package math

import kotlin.random.Random

// R8's short copy of kotlin.ranges.random(IntRange, Random), called by AppHelper.shouldShowThemeInterstitial.
object MathUtils {
    @JvmStatic
    fun randomIn(random: Random, range: IntRange): Int = range.random(random)
}
