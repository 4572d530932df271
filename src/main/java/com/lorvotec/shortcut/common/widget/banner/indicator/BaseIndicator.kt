/*
 * A View base for banner page indicators: it receives page-scroll callbacks as an
 * IndicatorPageListener, keeps the latest offset and requests a redraw.
 */
package com.lorvotec.shortcut.common.widget.banner.indicator

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import config.IndicatorConfig
import listener.IndicatorPageListener

open class BaseIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), IndicatorPageListener {

    open val indicatorView: View
        get() {
            indicatorConfig
            throw NullPointerException()
        }
    override val indicatorConfig: IndicatorConfig
        get() = throw NullPointerException()
    /**
     * Latest scroll offset from onPageScrolled, kept so drawing code can read it on the next pass.
     */
    var offset = 0f
    lateinit var mPaint: Paint

    // Not stored; the getter has no value to hand out.
    var config: IndicatorConfig
        get() = throw NullPointerException()
        set(config) {}

    /**
     * Final, so subclasses cannot skip the redraw; invalidate() only schedules drawing, which then
     * reads the stored offset.
     */
    final override fun onPageScrolled(offset: Float) {
        this.offset = offset
        invalidate()
    }

    final override fun onPageSelected(position: Int) {
        indicatorConfig
        throw NullPointerException()
    }
}
