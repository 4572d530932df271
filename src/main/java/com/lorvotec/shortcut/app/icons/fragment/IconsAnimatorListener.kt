/*
 * When the guide animation ends, posts a DelayedFlipRunnable on the guide layout to run 1.5
 * seconds later; the other animator events are ignored.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.animation.Animator

class IconsAnimatorListener(val fragment: IconsFragment) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        fragment.binding.guideLayout.postDelayed(DelayedFlipRunnable(fragment), 1500L)
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
