/*
 * Updates layout on each frame for two kinds of animation, chosen by mode. Modes 0 and 1 use an
 * int animator's value as the container's height. They derive a 0–1 progress from how far that
 * height has moved from startValue, measured against the item layout's flag, and the arrow's
 * offset and alpha follow it. Mode 2 ignores the animated value and shrinks a margin by the
 * animator's fraction.
 */
package business.permission

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.zalrara.controlcenter.tool.DimensionUtils

class ViewAnimationUpdater private constructor(
    val target: Any,
    val startValue: Int,
    val data: Any,
    val view: View,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The mode must be 0 or 1: any other value reaches the else branch, where casting the
     * container to SideSheetBehavior throws.
     */
    constructor(
        container: ViewGroup,
        startValue: Int,
        layout: NewPermissionItemLayout,
        arrowView: AppCompatImageView,
        mode: Int
    ) : this(
        target = container,
        startValue = startValue,
        data = layout,
        view = arrowView,
        mode = mode
    )

    /**
     * endValue is stored as startValue because it is the margin at fraction 0.
     */
    constructor(
        behavior: SideSheetBehavior<out View>,
        params: ViewGroup.MarginLayoutParams,
        endValue: Int,
        sheet: View
    ) : this(
        target = behavior,
        startValue = endValue,
        data = params,
        view = sheet,
        mode = 2
    )

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val animatedValue = animation.animatedValue as Int
                val container = target as ViewGroup
                container.layoutParams.height = animatedValue
                container.requestLayout()

                val item = data as NewPermissionItemLayout
                // Collapse example: with startValue 300 and flag 200, a height of 200 gives a
                // ratio of 0.5 and a progress of 0.5, so the arrow sits at 100 px with half alpha.
                // A flag of 0 makes the ratio infinite or NaN.
                val ratio = (startValue - animatedValue) / item.flag.toFloat()
                val progress = 1.0f - ratio

                view.translationY = item.flag * progress
                view.alpha = progress
            }
            1 -> {
                val animatedValue = animation.animatedValue as Int
                val container = target as ViewGroup
                container.layoutParams.height = animatedValue
                container.requestLayout()

                val item = data as NewPermissionItemLayout
                // Expand example: with startValue 100 and flag 200, a height of 200 gives a
                // progress of 0.5, a translationY of 100 px plus 10 dp, and an alpha of 0.5.
                val progress = (animatedValue - startValue) / item.flag.toFloat()

                view.translationY = (progress * item.flag) + DimensionUtils.dpToPx(10)
                view.alpha = progress
            }
            else -> {
                // Animates the sheet's margin from the start value back to zero
                val behavior = target as SideSheetBehavior<*>
                // With startValue 120 and fraction 0.25 the margin is 90, and toInt truncates any
                // fraction of a pixel.
                val margin = (startValue * (1f - animation.animatedFraction)).toInt()
                (data as ViewGroup.MarginLayoutParams).rightMargin = margin
                view.requestLayout()
            }
        }
    }
}
