/*
 * Animates grid children from where they are now to the cells a rearrangement picked, and keeps
 * track of the running animations so a later rearrange or reset can cancel them. animateRearrange
 * turns each LayoutPreview's target cell into pixel coordinates, snaps very long moves at once and
 * starts an x/y/alpha AnimatorSet for the rest. ChildAnimatorListener then commits the final
 * layout and removes the set from runningAnimations. cancelAndReset stops everything, clears every
 * child's translation and empties the shared drag state.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Point
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.tool.DimensionUtils
import java.util.concurrent.CopyOnWriteArrayList

class LayoutAnimator(private val layout: GridPositionLayout) {

    init {
        ControlCenterConstants.TAG
    }

    val duration = 350L
    val interpolator = DecelerateInterpolator(1.5f)

    /**
     * Cancelling a set makes its listener remove it from this list during the loops that iterate
     * it; the copy-on-write list iterates over a snapshot, so that removal does not break the
     * loop.
     */
    val runningAnimations = CopyOnWriteArrayList<AnimatorSet>()
    var dragView: FrameLayout? = null

    private val pendingViews = mutableMapOf<FrameLayout, Point>()

    /** The running move of each component being pushed aside during a drag. */
    val rearrangeTargets = mutableMapOf<FrameLayout, AnimatorSet>()

    /** Left and top each pushed-aside component is moving to. */
    val savedPositions = mutableMapOf<FrameLayout, Pair<Int, Int>>()

    /**
     * A move longer than this many pixels on either axis is applied at once instead of animated.
     */
    val distanceThreshold = 2000f

    fun animateRearrange(rearrangedLayouts: List<LayoutPreview>) {
        // Each cancel runs that set's ChildAnimatorListener, which lays its view out at the old
        // target before the new targets are computed.
        for (animatorSet in runningAnimations) {
            animatorSet.cancel()
        }
        runningAnimations.clear()
        rearrangeTargets.clear()
        val largeItems = rearrangedLayouts.filter { it.columnSpan >= 2 && it.rowSpan >= 2 }
        largeItems.size
        for (layoutPreview in rearrangedLayouts) {
            val view = layoutPreview.view

            // For example, with zero padding, Medium 10, XLarge 100 and Large 20, column 2 starts
            // at 10 + (100 + 20) * 2 = 250.
            val targetLeft =
                (layout.paddingLeft + DimensionUtils.getMediumSize() +
                        (DimensionUtils.getXLargeSize() + DimensionUtils.getLargeSize()) * layoutPreview.targetColumn)

            // Each row has a Large gap above it, including the first, so row 0 starts at
            // paddingTop + Large and row 1 at paddingTop + XLarge + 2 * Large.
            val targetTop = layout.paddingTop + DimensionUtils.getXLargeSize() * layoutPreview.targetRow +
                    DimensionUtils.getLargeSize() * (layoutPreview.targetRow + 1)

            val currentLeft = view.left
            val currentTop = view.top
            view.visibility = View.VISIBLE
            view.alpha = 1f

            if (Math.abs(targetLeft - currentLeft) > distanceThreshold ||
                Math.abs(targetTop - currentTop) > distanceThreshold
            ) {
                view.layout(
                    targetLeft,
                    targetTop,
                    targetLeft + view.width,
                    targetTop + view.height
                )
                view.translationX = 0f
                view.translationY = 0f
                continue
            }
            val isLargeSpan = layoutPreview.columnSpan >= 2 && layoutPreview.rowSpan >= 2
            // Tiles of 2x2 or larger run 1.2 times longer: 350 * 1.2 = 420 ms.
            val animDuration = if (isLargeSpan) duration * 1.2f else duration
            // The animation starts from the layout left and top, not the drawn position, so any
            // translation left on the view is dropped when it starts.
            val animX = ObjectAnimator.ofFloat(view, "x", currentLeft.toFloat(), targetLeft.toFloat())
            val animY = ObjectAnimator.ofFloat(view, "y", currentTop.toFloat(), targetTop.toFloat())
            // Alpha was set to 1 just above, so this animator runs from 1 to 1.
            val animAlpha = ObjectAnimator.ofFloat(view, "alpha", view.alpha, 1f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animX, animY, animAlpha)
            animatorSet.duration = animDuration.toLong()
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.addListener(
                ChildAnimatorListener(
                    view,
                    isLargeSpan,
                    targetLeft,
                    targetTop,
                    this,
                    animatorSet
                )
            )
            // The set is registered before start so a later cancel loop can reach it.
            runningAnimations.add(animatorSet)
            animatorSet.start()
        }
    }

    companion object {
        /** The view the first animator of [set] moves, or null. */
        fun getTargetView(set: AnimatorSet): View? {
            val anims = set.childAnimations
            if (anims.isNotEmpty()) {
                val anim = anims[0] as? ObjectAnimator
                val target = anim?.target as? View
                if (target != null) {
                    return target
                }
            }
            return null
        }
    }

    /**
     * Cancels the sets first, so their listeners lay each view out at its target, and then clears
     * translations, including any left by ViewPropertyAnimator or view animations.
     */
    fun cancelAndReset() {
        for (animatorSet in runningAnimations) {
            animatorSet.cancel()
        }
        runningAnimations.clear()
        rearrangeTargets.clear()
        for (childLayoutInfo in layout.childrenLayouts) {
            val view = childLayoutInfo.view
            view.animate().cancel()
            view.clearAnimation()
            view.translationX = 0f
            view.translationY = 0f
        }
        pendingViews.clear()
        savedPositions.clear()
        dragView = null
    }

}
