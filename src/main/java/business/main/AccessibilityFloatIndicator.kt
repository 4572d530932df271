/*
 * A banner indicator view that exposes the base class's config as its indicatorConfig, measures
 * itself as a square and requests a redraw when setCurrentPosition is called.
 */
package business.main

import android.content.Context
import android.graphics.Canvas
import com.lorvotec.shortcut.common.widget.banner.indicator.BaseIndicator
import config.IndicatorConfig

class AccessibilityFloatIndicator(context: Context) : BaseIndicator(context) {
    override val indicatorConfig: IndicatorConfig get() = config

    fun setCurrentPosition(position: Int) {
        indicatorConfig
        postInvalidate()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val config = config
        // Both sides use indicatorSize, so the size measured by super is replaced.
        setMeasuredDimension(config.indicatorSize, config.indicatorSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        config
    }
}
