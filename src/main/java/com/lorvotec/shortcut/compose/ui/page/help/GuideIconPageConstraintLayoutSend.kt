/*
 * Queues one fixed constraint set on the channel without suspending, so non-suspending code can
 * call it.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class GuideIconPageConstraintLayoutSend(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
) : () -> Unit {
    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
