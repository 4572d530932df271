/*
 * Shakes the view pager sideways while ShakeAnimHelper reports shaking, and eases it back to rest
 * when shaking stops.
 */
package com.lorvotec.shortcut

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import unnamed.ShakeAnimHelper

private suspend fun MainActivity.observeShakeRunning() {
    // Kept outside collect so that a later false emission can cancel the animator an earlier one
    // started.
    var shakeAnimator: ObjectAnimator? = null
    ShakeAnimHelper.runningFlow
        .collect { isShaking ->
            if (isShaking) {
                val offset = 6.dp
                // Swings between -6dp and +6dp every 60 ms, reversing until cancelled.
                shakeAnimator = ObjectAnimator.ofFloat(binding.viewPager, View.TRANSLATION_X, -offset, offset).apply {
                    duration = 60
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                }.also { it.start() }
            } else {
                shakeAnimator?.cancel()
                shakeAnimator = null
                // Animates from wherever the cancelled shake stopped back to 0.
                ObjectAnimator.ofFloat(binding.viewPager, View.TRANSLATION_X, 0f).start()
            }
        }
}
