/*
 * Passes the reward outcome on to the view model's gemsFlow.
 */
package viewmodel

suspend fun GemsWatchVideoViewModel.emitRewarded(success: Boolean) {
    gemsFlow.emit(success)
}
