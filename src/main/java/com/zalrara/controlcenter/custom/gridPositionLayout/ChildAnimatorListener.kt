/*
 * Puts a grid child in its final position when its rearrange animation ends or is cancelled, and
 * raises it above its siblings while it moves. LayoutAnimator attaches one instance to each
 * AnimatorSet it starts. On end or cancel, the listener writes the target into the view's layout
 * bounds, clears the translation and removes its own set from runningAnimations.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import android.widget.FrameLayout

internal class ChildAnimatorListener(
    private val view: FrameLayout,
    private val isLargeSpan: Boolean,
    private val finalLeft: Int,
    private val finalTop: Int,
    private val owner: LayoutAnimator,
    private val animatorSet: AnimatorSet
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.bringToFront()
        // Tiles spanning at least 2x2 get the higher elevation, so they draw over smaller tiles
        // moving at the same time.
        view.elevation = if (isLargeSpan) 10f else 5f
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        // The "x" and "y" animators moved the view through translation, so the position goes into
        // layout first and the translation is zeroed after it; the width and height stay as they
        // were.
        view.layout(
            finalLeft,
            finalTop,
            finalLeft + view.width,
            finalTop + view.height
        )
        view.translationX = 0f
        view.translationY = 0f
        view.alpha = 1f
        view.elevation = 0f
        view.visibility = View.VISIBLE
        owner.runningAnimations.remove(animatorSet)
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the alpha and visibility reset in the
     * end handler still runs.
     */
    override fun onAnimationCancel(animation: Animator) {
        view.layout(
            finalLeft,
            finalTop,
            finalLeft + view.width,
            finalTop + view.height
        )
        view.translationX = 0f
        view.translationY = 0f
        view.elevation = 0f
        owner.runningAnimations.remove(animatorSet)
    }
}
