/*
 * Takes constraint sets from a channel and animates a layout between a start and end set,
 * reversing the 0-to-1 progress direction after each change. The direction, progress and both
 * constraint states are shared with the code that owns them.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

class GuideIconPageConstraintLayoutAnimate(
    private val channel: Channel<ConstraintSet>,
    private val direction: MutableIntState,
    private val progress: Animatable<Float, *>,
    private val animateChangesSpec: AnimationSpec<Float>,
    private val finishedAnimationListener: (() -> Unit)?,
    private val startConstraint: MutableState<ConstraintSet>,
    private val endConstraint: MutableState<ConstraintSet>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each animation runs to its end before the next receive, and the loop ends only when the
        // channel closes.
        for (element in channel) {
            var target: ConstraintSet = element
            // A newer queued constraint set replaces the one just received
            val queueConstraint = channel.tryReceive().getOrNull()
            if (queueConstraint != null) {
                target = queueConstraint
            }
            val current = if (direction.intValue == 1) startConstraint.value else endConstraint.value
            if (target != current) {
                if (direction.intValue == 1) endConstraint.value = target else startConstraint.value =
                    target
                progress.animateTo(direction.intValue.toFloat(), animateChangesSpec)
                // Example: at direction 1, target fills endConstraint and progress runs to 1, then
                // direction becomes 0, so the next change fills startConstraint and runs back to
                // 0.
                direction.intValue = if (direction.intValue == 1) 0 else 1
                finishedAnimationListener?.invoke()
            }
        }
    }
}
