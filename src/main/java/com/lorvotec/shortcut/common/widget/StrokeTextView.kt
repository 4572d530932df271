/*
 * Draws the text twice: first an outline with a stroke-only paint, then the normal TextView
 * drawing on top, so the fill sits inside a colored edge. Stroke width and color come from styled
 * attributes.
 */
package com.lorvotec.shortcut.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.lorvotec.shortcut.R.styleable

class StrokeTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    private val strokePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            styleable.StrokeTextView,
            0, 0
        ).apply {
            try {
                strokePaint.strokeWidth = getDimension(1, 4f)
                strokePaint.color = getColor(0, Color.BLACK)
            } finally {
                recycle()
            }
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        val text = text.toString()
        val textWidth = paint.measureText(text)
        val x = (width - textWidth) / 2
        // This baseline centers the glyphs vertically. Ascent is negative, so height 100, ascent
        // -30 and descent 8 give (100 + 22) / 2 = 61.
        val y = (height - (paint.descent() + paint.ascent())) / 2
        // These are copied on every draw so the outline follows later size or typeface changes.
        strokePaint.textSize = textSize
        strokePaint.typeface = typeface
        canvas.drawText(text, x.toFloat(), y.toFloat(), strokePaint)
        super.onDraw(canvas)
    }
}
