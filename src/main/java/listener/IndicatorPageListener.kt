/*
 * Contract between a pager and its indicator: the pager pushes scroll offsets and selections, and
 * the indicator exposes its config.
 */
package listener

import config.IndicatorConfig

/** A banner page indicator: it follows the pager's scroll offset and selected page. */
interface IndicatorPageListener {
    val indicatorConfig: IndicatorConfig

    fun onPageScrolled(offset: Float)

    fun onPageSelected(position: Int)
}
