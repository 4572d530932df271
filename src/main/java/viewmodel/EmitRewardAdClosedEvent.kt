/*
 * Sends Unit to rewardAdEvents, the same signal emitRewardAdEvent sends.
 */
package viewmodel

suspend fun GemsBackAdViewModel.emitRewardAdClosedEvent() {
    rewardAdEvents.emit(Unit)
}
