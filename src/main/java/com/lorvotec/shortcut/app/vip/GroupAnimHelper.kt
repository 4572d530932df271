/*
 * Slides a constraint-layout Group between a 45dp offset and zero with one shared 200 ms linear
 * animator, and does nothing for subscribed users. The direction of the latest accepted call is
 * kept in expanded.
 */
package com.lorvotec.shortcut.app.vip

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.Group
import base.AnimatorUpdateHandler
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import kotlinx.coroutines.flow.MutableSharedFlow

object GroupAnimHelper {
    var animator: ValueAnimator? = null
    val eventFlow = MutableSharedFlow<Boolean>()

    var expanded = true

    fun animate(group: Group,expand:Boolean) {
        if (SubscribeManager.isSubscribed()) return
        // A call made while the previous animation still runs is dropped, so expanded keeps the
        // earlier direction and the running animator is not replaced.
        if (animator?.isRunning == true) {
            return
        }
        expanded=expand
        val targetTranslationX = SystemUtils.screenWidth.toFloat()
        val startTranslation: Float
        val endTranslation: Float
        val offset = SystemUtils.dpToPxFloat(45)
        // Expanding runs from the offset down to 0 (45dp→0), and collapsing runs from 0 up to the
        // offset (0→45dp).
        if (expand) {
            startTranslation = offset
            endTranslation = 0f
        } else {
            startTranslation = 0f
            endTranslation = offset
        }
        animator = ValueAnimator.ofFloat(startTranslation, endTranslation).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener(AnimatorUpdateHandler(group,5))
        }
        animator?.start()
    }
}
