/*
 * Sets a bottom sheet's height to either a fixed collapsed strip or the measured height of its
 * full content, at once or with a 300 ms decelerating animation. Tapping the handle toggles
 * between the two, while SheetDragListener drives drags through the shared dragging flag,
 * collapsedHeight, measureExpandedHeight and the expand/collapse calls. The sheet's state changes
 * through dispatchState, which runs when an animation ends or right after an instant resize. The
 * content and ad views are shown or hidden by setting their alpha to match.
 */
package business.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.gms.internal.ads.e_2
import com.lorvotec.shortcut.common.widget.AdViewLayout
import kotlin.jvm.internal.Ref

class BottomSheetController(
    val context: Context,
    val containerView: CoordinatorLayout,
    val bottomSheet: LinearLayoutCompat,
    val handleView: FrameLayout,
    val content1: ConstraintLayout,
    @JvmField val adView: AdViewLayout,
) {
    /**
     * 24 dp converted to pixels and truncated, e.g. density 2.75 gives 66.
     */
    val collapsedHeight = (24 * context.resources.displayMetrics.density).toInt()

    val listeners = ArrayList<Any?>()

    /** The sheet's content view (content1) under the name DetailFadeAction reads. */
    @JvmField
    val contentLayout: ConstraintLayout = content1

    // 3 = expanded, 1 = collapsed
    var state = 3

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL by SheetDragListener, which
     * ignores moves while it is false.
     */
    var dragging = false

    init {
        handleView.setOnClickListener {
            if (state == 1) expand() else collapse()
        }
        // A click listener makes the sheet clickable, so taps on its body are consumed instead of
        // reaching views beneath it.
        bottomSheet.setOnClickListener { }
        // Because state starts at 3, this sizes the sheet to its measured content height without
        // animation, and dispatchState returns early since the state is unchanged.
        if (state == 3) expand(false) else collapse(false)
        // Mutable holders shared with the touch listener keep the press position and starting
        // height between separate touch events.
        val startY = Ref.FloatRef()
        val startHeight = Ref.IntRef()

        handleView.setOnTouchListener(
            SheetDragListener(
                startY,
                startHeight,
                sheet = this,
            ),
        )
    }

    /**
     * Each frame writes the animated value into layoutParams.height and reassigns layoutParams so
     * the view is laid out again; onEnd runs from onAnimationEnd, which also fires after a cancel.
     */
    fun animateHeight(from: Int, to: Int, onEnd: () -> Unit) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.addUpdateListener { va ->
            val h = va.animatedValue as Int
            val lp = bottomSheet.layoutParams
            lp.height = h
            bottomSheet.layoutParams = lp
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        animator.duration = 300L
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }

    /**
     * GONE children are made visible only for the measurement, so the result includes the content
     * and ad views whatever their current visibility; the original visibilities are restored
     * before returning.
     */
    fun measureExpandedHeight(): Int {
        val content = content1.visibility
        val ad = adView.visibility
        if (content == View.GONE) content1.visibility = View.VISIBLE
        if (ad == View.GONE) adView.visibility = View.VISIBLE
        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(containerView.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        bottomSheet.measure(widthSpec, heightSpec)
        content1.visibility = content
        adView.visibility = ad
        return bottomSheet.measuredHeight
    }

    fun collapse(animate: Boolean = true) {
        val target = collapsedHeight
        if (animate) {
            animateHeight(bottomSheet.height, target) {
                dispatchState(1)
            }
            // This return skips the alpha changes below, so only the instant collapse hides the
            // content and ad views here.
            return
        } else {
            val lp = bottomSheet.layoutParams
            lp.height = target
            bottomSheet.layoutParams = lp
            dispatchState(1)
        }
        if (content1.visibility == View.VISIBLE) content1.alpha = 0f
        adView.alpha = 0f
    }

    fun expand(animate: Boolean = true) {
        val target = measureExpandedHeight()
        if (animate) {
            animateHeight(bottomSheet.height, target) {
                dispatchState(3)
            }
        } else {
            val lp = bottomSheet.layoutParams
            lp.height = target
            bottomSheet.layoutParams = lp
            dispatchState(3)
        }
        // Unlike collapse, both branches reach this point, so the views become opaque as soon as
        // expansion starts.
        if (content1.visibility == View.VISIBLE) content1.alpha = 1f
        adView.alpha = 1f
    }

    fun onSlideOffset(slideOffset: Float) {
        // A threshold rather than a fade: an offset of 0.05 hides the views, 0.5 shows them.
        val expanded = slideOffset > 0.1f
        if (content1.visibility == View.VISIBLE) content1.alpha = if (expanded) 1f else 0f
        adView.alpha = if (expanded) 1f else 0f
    }

    fun dispatchState(newState: Int) {
        if (state == newState) return
        // The new state is stored before any listener handling, and a repeated state is ignored.
        state = newState
        // Registered listeners are not supported; any entry fails here.
        val iterator = ArrayList(listeners).iterator()
        if (iterator.hasNext()) throw e_2.g(iterator)
    }
}
