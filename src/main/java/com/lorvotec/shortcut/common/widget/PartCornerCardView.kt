/*
 * A card view that clips everything it draws, children included, to a path rebuilt on each size
 * change. The path rounds only the top corners, only the bottom corners, or none. The radius and
 * the corner mode come from XML in init, defaulting to a radius of 0 and the bottom corners.
 */
package com.lorvotec.shortcut.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.lorvotec.shortcut.R

// 1 is top corner, 2 is bottom corner

@SuppressLint("CustomViewStyleable")
class PartCornerCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    private val clipPath: Path = Path()
    private val rect = RectF()
    private val cornerRadius: Float
    private var cornerPart = 2

    /**
     * The clip sits between save and restore, so it applies only to this card's drawing and not to
     * anything drawn after it on the same canvas.
     */
    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The radius is fixed at construction, so only the rectangle changes between size changes.
        val r = cornerRadius
        super.onSizeChanged(w, h, oldw, oldh)
        rect.set(0F, 0F, w.toFloat(), h.toFloat())
        clipPath.reset()
        when (cornerPart) {
            1 -> {
                // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
                // bottom-left, so the first four round the two top corners.
                clipPath.addRoundRect(
                    rect, floatArrayOf(r, r, r, r, 0F, 0F, 0F, 0F), Path.Direction.CW
                )
            }

            // Only the last four values are set, which rounds the bottom-right and bottom-left
            // corners.
            2 -> clipPath.addRoundRect(
                rect, floatArrayOf(0F, 0F, 0F, 0F, r, r, r, r), Path.Direction.CW
            )

            else -> {
                // Any other mode clips to the plain bounds, so no corner is rounded.
                clipPath.addRect(rect, Path.Direction.CW)
            }
        }
        clipPath.close()
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PartCornerCardView)
        cornerRadius = ta.getDimension(0, 0F)
        // Mode 1 rounds the top corners and 2 the bottom corners; a missing attribute gives 2.
        cornerPart = ta.getInt(1, 2)
        ta.recycle()
    }
}
