/*
 * An image view that holds width divided by height at ratio. The XML value is applied through the
 * setter during init. In onMeasure, a single EXACTLY side sets the other side from the
 * padding-free size, rounded to the nearest pixel. Unless the ratio is exactly 0, the derived side
 * is also fixed with EXACTLY.
 */
package com.lorvotec.shortcut.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorvotec.shortcut.R

class RatioImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    /**
     * A change requests layout so the derived side is recomputed; assigning the current value is
     * skipped.
     */
    var ratio: Float = 0F
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)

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

        // Example: a 240px exact content width with ratio 0.75 gives 240 / 0.75 = 320 content
        // height, then vertical padding is added.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0F) {
            val height = (widthSize / ratio + 0.5f).toInt()
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                height + this.paddingTop + this.paddingBottom, MeasureSpec.EXACTLY
            )
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0F) {
            // Example: a 160px exact content height with ratio 0.75 gives 120 + 0.5, truncated to
            // 120, plus horizontal padding.
            val width = (heightSize * ratio + 0.5f).toInt()
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                width + this.paddingLeft + this.paddingRight, MeasureSpec.EXACTLY
            )
        }

        // The adjusted specs are passed to the image view's own measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
