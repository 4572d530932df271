/*
 * A card view that keeps width divided by height equal to ratio. When exactly one measure spec is
 * EXACTLY, onMeasure derives the other side from the padded-out content size and fixes it as
 * EXACTLY. If both specs or neither are exact, or the ratio is within 0.001 of zero, the specs
 * pass through unchanged.
 */
package com.lorvotec.shortcut.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.lorvotec.shortcut.R
import kotlin.math.abs

class RatioCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs, 0) {

    /**
     * Equal values are ignored; a new value triggers a fresh measure pass. The XML value is
     * applied through this setter during init.
     */
    var ratio: Float = 0F
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    private val tolerance: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioCardView)

        ratio = a.getFloat(0, 0F)
        a.recycle()

        tolerance = 0.001f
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

        // Width fixed, height free: with a 300px content width and ratio 1.5, 300 / 1.5 = 200, and
        // +0.5 rounds to 200. Padding is then added back.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && !(abs(ratio - 0F) < tolerance)) {
            val height = (widthSize / ratio + 0.5f).toInt()
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                height + this.paddingTop + this.paddingBottom, MeasureSpec.EXACTLY
            )
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && !(abs(ratio - 0F) < tolerance)) {
            // Height fixed, width free: with a 200px content height and ratio 1.5, 200 * 1.5 = 300
            // plus horizontal padding, made EXACTLY.
            val width = (heightSize * ratio + 0.5f).toInt()
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                width + this.paddingLeft + this.paddingRight, MeasureSpec.EXACTLY
            )
        }

        // The card then measures itself and its children with the adjusted specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
