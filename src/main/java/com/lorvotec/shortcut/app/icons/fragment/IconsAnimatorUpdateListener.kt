/*
 * Applies each animation frame's value according to the mode. Mode 0 slides the horizontal guide
 * view, and mode 1 moves the vertical guide view unless d_2.p0 returns true for the fragment.
 * Other modes feed progress into ChangeIconFragment's round background. Every mode expects the
 * animator to produce Float values.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.animation.ValueAnimator
import com.bumptech.glide.d_2
import com.lorvotec.shortcut.common.base.BaseFragment
import androidx.core.math.MathUtils

class IconsAnimatorUpdateListener(val owner: BaseFragment<*>, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val f = animation.animatedValue as Float
                (owner as IconsFragment).binding.horizontalAnimView.translationX = f
            }

            1 -> {
                val fragment = owner as IconsFragment
                if (!d_2.p0(fragment)) {
                    val f = animation.animatedValue as Float
                    fragment.binding.verticalAnimView.translationY = f
                }
            }

            else -> {
                val progress = animation.animatedValue as Float
                // Frames are skipped while the fragment has no round background.
                val roundBackground = (owner as ChangeIconFragment).roundBackground ?: return
                // Progress is clamped to 0..1, so an overshoot of 1.2 draws as 1.0 and -0.1 as 0.
                roundBackground.progress = MathUtils.clamp(progress, 0f, 1f)
                roundBackground.invalidateSelf()
            }
        }
    }
}
