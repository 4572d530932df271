/*
 * Writes each animated Float onto one view of WidgetsFragment: type 0 moves the arrows background
 * vertically, type 1 sets the Lottie progress and any other type slides the edit guide
 * horizontally.
 */
package com.lorvotec.widget.fragment

import android.animation.ValueAnimator

class WidgetsAnimationListener(val fragment: WidgetsFragment, val type: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (type) {
            0 -> {
                if (com.bumptech.glide.d_2.p0(fragment)) return
                fragment.binding.bgArrows.translationY = valueAnimator.animatedValue as Float
            }
            1 -> fragment.binding.editLottie.progress = valueAnimator.animatedValue as Float
            else -> fragment.binding.tvEditGuide.translationX = valueAnimator.animatedValue as Float
        }
    }
}
