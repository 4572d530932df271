/*
 * Draws its text with a linear gradient from startColor to endColor. onSizeChanged builds the
 * gradient from the measured size, and onDraw installs it on the text paint before each draw.
 */
package com.lorvotec.shortcut.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class GradientTextView constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var gradient: LinearGradient? = null

    /**
     * startColor, endColor and direction are read only in onSizeChanged, so changing them after
     * layout has no visible effect until the next size change.
     */
    var startColor: Int = 0
    var endColor: Int = 0
    var direction = 0

    override fun onDraw(canvas: Canvas) {
        // A null gradient, before sizing or when direction is neither 1 nor 2, clears the shader
        // so the text uses its normal colour.
        paint.shader = gradient
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (measuredWidth > 0 && measuredHeight > 0) {
            // Direction 1 runs the gradient left to right across the width, and 2 runs it top to
            // bottom down the height. Other values keep whatever gradient was built before.
            when (direction) {
                1 -> gradient = LinearGradient(
                    0F,
                    0F,
                    measuredWidth.toFloat(),
                    0F,
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP
                )

                2 -> gradient = LinearGradient(
                    0F,
                    0F,
                    0F,
                    measuredHeight.toFloat(),
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP
                )
            }
        }
    }
}
