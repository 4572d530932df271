/*
 * Sends false to unlockEvents, identical to emitUnlockEventFalseOnFailure's value.
 */
package viewmodel

suspend fun GemsBackAdViewModel.emitUnlockEventFalseOnLoaded() {
    unlockEvents.emit(false)
}
