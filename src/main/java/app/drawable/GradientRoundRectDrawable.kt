/*
 * Paints a rounded rectangle whose color runs along a vertical gradient while its opacity fades
 * horizontally. draw clips the canvas to the rounded bounds and builds one vertical LinearGradient
 * from colorDirection. It then fills the area as one-pixel columns, each using that shader with an
 * alpha taken from the column's position. The path and paint are reused fields, so the path is
 * reset at the start of each draw. Any other color or transparency direction throws
 * IllegalArgumentException when drawn.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import com.lorvotec.shortcut.app.icons.ui.GradientDirection

class GradientRoundRectDrawable(
    private val colorDirection: GradientDirection,
    private val transparencyDirection: GradientDirection,
    private val startColor: Int,
    private val endColor: Int,
    private val cornerRadius: Float
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val width = bounds.width()
        val height = bounds.height()

        clipPath.reset()
        val rect = RectF(bounds)
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        // Clipping to the rounded path is what gives the square column rectangles below their
        // rounded corners.
        canvas.clipPath(clipPath)

        val colorShader = when (colorDirection) {
            GradientDirection.TOP_TO_BOTTOM -> LinearGradient(
                0f, 0f, 0f, height.toFloat(),
                startColor, endColor, Shader.TileMode.CLAMP
            )

            GradientDirection.BOTTOM_TO_TOP -> LinearGradient(
                0f, height.toFloat(), 0f, 0f,
                startColor, endColor, Shader.TileMode.CLAMP
            )

            else -> throw IllegalArgumentException("Invalid color direction")
        }

        // 根据透明度 X 轴渐变方向生成透明度值
        when (transparencyDirection) {
            GradientDirection.LEFT_TO_RIGHT, GradientDirection.RIGHT_TO_LEFT -> {
                // 水平渐变
                for (x in 0..<width) {
                    // Progress runs from 0 at the first column to 1 at the last. With width 5,
                    // column 2 gives 0.5, which is alpha 127 for LEFT_TO_RIGHT and 128 for
                    // RIGHT_TO_LEFT. A width of 0 skips the loop and draws nothing.
                    val progress = x.toFloat() / (width - 1)
                    val alpha = when (transparencyDirection) {
                        GradientDirection.LEFT_TO_RIGHT -> (progress * 255).toInt()
                        GradientDirection.RIGHT_TO_LEFT -> 255 - (progress * 255).toInt()
                        else -> throw IllegalArgumentException("Invalid transparency direction")
                    }

                    // The same shader is reassigned on every column and only alpha changes; the
                    // paint alpha scales the gradient colors' own alpha.
                    paint.apply {
                        shader = colorShader
                        this.alpha = alpha
                    }
                    canvas.drawRect(
                        x.toFloat(), 0f, (x + 1).toFloat(), height.toFloat(), paint
                    )
                }
            }

            else -> throw IllegalArgumentException("Invalid transparency direction")
        }

    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

}
