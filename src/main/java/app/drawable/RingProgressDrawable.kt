/*
 * Draws a white stroked arc on a circle centered in the bounds, starting at the top and sweeping
 * clockwise over the part not yet done. A progress of 0 gives a full ring and 1 gives none. The
 * radius comes from the smaller side of the bounds, and the alpha and color filter set on the
 * drawable both go to the one stroke paint.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.lorvotec.shortcut.common.utils.SystemUtils

class RingProgressDrawable(private val strokeWidth: Float) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@RingProgressDrawable.strokeWidth
        color = Color.WHITE
    }

    /**
     * Assigning this does not call invalidateSelf, so a redraw must be requested separately.
     */
    var progress: Float = 0f // 0f ~ 1f

    override fun draw(canvas: Canvas) {
        val rect = bounds
        val size = Math.min(rect.width(), rect.height()).toFloat()
        // The radius is half the smaller side after removing SystemUtils.dpToPxFloat(6), minus
        // half the stroke. For example, with a 100px side, a 12px result and a 4px stroke, this
        // gives (100-12)/2-2 = 42.
        val padding = (size - SystemUtils.dpToPxFloat(3 * 2)) / 2f - strokeWidth / 2f
        val centerX = rect.centerX().toFloat()
        val centerY = rect.centerY().toFloat()

        // Assigning a color also resets the paint alpha. Saving and restoring it keeps the value
        // from setAlpha for the arc.
        val savedAlpha = paint.alpha
        paint.color = Color.TRANSPARENT
        canvas.drawCircle(centerX, centerY, padding, paint)
        paint.color = Color.WHITE
        paint.alpha = savedAlpha


        val endAngle = (1 - progress) * 360
        canvas.drawArc(
            centerX - padding,
            centerY - padding,
            centerX + padding,
            centerY + padding,
            -90f,
            endAngle,
            false,
            paint
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.setColorFilter(colorFilter)
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

}
