/*
 * Sends false to unlockEvents, the same value emitUnlockEventFalseOnLoaded sends.
 */
package viewmodel

suspend fun GemsBackAdViewModel.emitUnlockEventFalseOnFailure() {
    unlockEvents.emit(false)
}
