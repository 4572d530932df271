/*
 * Holds one mutable indicator size, which is 0 until it is set.
 */
package config

/** Settings of a banner page indicator; [indicatorSize] is its side length in px. */
class IndicatorConfig {
    var indicatorSize: Int = 0
}
