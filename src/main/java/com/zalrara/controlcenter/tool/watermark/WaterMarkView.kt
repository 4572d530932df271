/*
 * Draws a rotated, tiled text pattern. Every property setter stores its value and calls
 * invalidate, so the next onDraw repaints with the paint rebuilt from the current properties.
 */
package com.zalrara.controlcenter.tool.watermark

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import kotlin.math.hypot

/**
 * Covers the view with [text] repeated every [dx] by [dy] pixels, turned by [degrees]: the mark on
 * a control center that is not unlocked.
 */
class WaterMarkView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * An empty string makes onDraw draw nothing.
     */
    var text: String = ""
        set(value) { field = value; invalidate() }

    var isTextBold = false
        set(value) { field = value; invalidate() }

    var textColor = Color.GRAY
        set(value) { field = value; invalidate() }

    var textSize = 40f
        set(value) { field = value; invalidate() }

    var degrees = 0
        set(value) { field = value; invalidate() }

    var dx = 100
        set(value) { field = value; invalidate() }

    var dy = 100
        set(value) { field = value; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        // Nothing is tiled when there is no text, or before layout has given the view a size.
        if (text.isEmpty() || width == 0 || height == 0) return
        paint.color = textColor
        paint.textSize = textSize
        paint.typeface = if (isTextBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // dx and dy are clamped to at least 1 pixel so each step is positive and both loops always
        // end, even when dx, dy or textSize is 0.
        val stepX = paint.measureText(text) + dx.coerceAtLeast(1)
        val stepY = textSize + dy.coerceAtLeast(1)
        // The rotated canvas must still cover the view's corners, so tile over its diagonal.
        val diagonal = hypot(width.toFloat(), height.toFloat())
        canvas.save()
        // Canvas.rotate turns clockwise for positive angles, so a positive degrees value tilts the
        // text counterclockwise about the view's centre.
        canvas.rotate(-degrees.toFloat(), width / 2f, height / 2f)
        // For a 300 by 400 view the diagonal is 500, so rows run from y = -50 up to 450 and
        // columns from x = -100 up to 400, centred on the view; y is each row's text baseline.
        var y = (height - diagonal) / 2f
        while (y < (height + diagonal) / 2f) {
            var x = (width - diagonal) / 2f
            while (x < (width + diagonal) / 2f) {
                canvas.drawText(text, x, y, paint)
                x += stepX
            }
            y += stepY
        }
        canvas.restore()
    }
}
