/*
 * Feeds each frame of a float ValueAnimator into the theme detail view. Kind 0 moves the slide
 * view horizontally, and any other kind sets the lottie view's progress. The animator must produce
 * Float values or the cast fails.
 */
package com.lorvotec.widget.fragment

import android.animation.ValueAnimator
import app.ui.binding.ThemeDetailWidgetBinding

class ThemeDetailAnimationListener(
    private val fragment: ThemeDetailWidgetFragment,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                (fragment.binding as ThemeDetailWidgetBinding).slideView.translationX = animation.animatedValue as Float
            }

            else -> {
                (fragment.binding as ThemeDetailWidgetBinding).lottieView.progress = animation.animatedValue as Float
            }
        }
    }
}
