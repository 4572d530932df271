/*
 * A linear layout that keeps width divided by height at ratio, which is set only from code and
 * starts at 0. Until it is set, the layout measures like a plain LinearLayout. Once it is nonzero,
 * a single EXACTLY dimension determines the other through the padding-free size.
 */
package com.lorvotec.shortcut.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class RatioLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Reassigning the same value is ignored; any change requests layout.
     */
    var ratio: Float = 0F
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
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

        // Example: a 360px exact content width with ratio 16/9 gives 202.5 + 0.5 = 203, plus
        // vertical padding.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0F) {
            val height = (widthSize / ratio + 0.5f).toInt()
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                height + this.paddingTop + this.paddingBottom, MeasureSpec.EXACTLY
            )
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0F) {
            // Example: a 90px exact content height with ratio 16/9 gives 160 + 0.5, truncated to
            // 160, plus horizontal padding.
            val width = (heightSize * ratio + 0.5f).toInt()
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                width + this.paddingLeft + this.paddingRight, MeasureSpec.EXACTLY
            )
        }

        // If neither branch applies, the original specs reach LinearLayout unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
