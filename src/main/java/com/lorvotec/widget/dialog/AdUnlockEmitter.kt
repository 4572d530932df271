/*
 * Emits the reward flag into the listener's stateFlow; does nothing if the listener or flow is
 * null.
 */
package com.lorvotec.widget.dialog

class AdUnlockEmitter(
    private val event: AdUnlockListener?,
    private val isReward: Boolean
) {
    suspend fun run() {
        event?.stateFlow?.emit(isReward)
    }
}
