/*
 * Sends Unit to rewardAdEvents, identical to emitRewardAdClosedEvent, so collectors can't
 * distinguish them.
 */
package viewmodel

suspend fun GemsBackAdViewModel.emitRewardAdEvent() {
    rewardAdEvents.emit(Unit)
}
