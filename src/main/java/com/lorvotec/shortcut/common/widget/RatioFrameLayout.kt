/*
 * A frame layout sized so that width divided by height equals ratio, read from XML at construction
 * or set later. When only one side is measured EXACTLY, the other is computed from the content
 * size, excluding padding, and forced to EXACTLY. A ratio of exactly 0 turns the adjustment off.
 */
package com.lorvotec.shortcut.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorvotec.shortcut.R

class RatioFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Setting the same value does nothing; a different value requests a new layout.
     */
    var ratio: Float = 0F
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout)

        ratio = a.getFloat(0, 0F)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSize =
            MeasureSpec.getSize(widthMeasureSpec) - this.paddingLeft - this.paddingRight
        val heightSize =
            MeasureSpec.getSize(heightMeasureSpec) - this.paddingTop - this.paddingBottom

        // With a 100px content width and ratio 3, 100 / 3 is about 33.33, and +0.5 then truncation
        // gives 33. Vertical padding is added back before the spec is made.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0F) {
            val height = (widthSize / ratio + 0.5f).toInt()
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                height + this.paddingTop + this.paddingBottom, MeasureSpec.EXACTLY
            )
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0F) {
            // With a 50px content height and ratio 2, the content width becomes 100, plus left and
            // right padding.
            val width = (heightSize * ratio + 0.5f).toInt()
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                width + this.paddingLeft + this.paddingRight, MeasureSpec.EXACTLY
            )
        }

        // Both specs exact or both loose leave the specs untouched, so the frame measures
        // normally.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
