/*
 * Clips every child to a rounded rectangle the size of the view, with a 50-pixel corner radius.
 * onSizeChanged rebuilds the path, and dispatchDraw clips the canvas to it around the children's
 * drawing and then restores the canvas.
 */
package com.lorvotec.shortcut.common.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.widget.FrameLayout

class RoundedCornerFrameLayout(context: Context) : FrameLayout(context) {
    /**
     * The radius is in raw pixels, so it looks smaller on denser screens.
     */
    private val cornerRadius = 50f
    private val clipPath: Path = Path()

    override fun dispatchDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
    }
}
