/*
 * Sends true to unlockEvents, the only positive unlock signal here.
 */
package viewmodel

suspend fun GemsBackAdViewModel.emitUnlockEventTrue() {
    unlockEvents.emit(true)
}
