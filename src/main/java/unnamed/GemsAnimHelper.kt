/*
 * Emits true on the shared flow, suspending until current collectors receive it.
 */
package unnamed

suspend fun emitTimerRunning() = ShakeAnimHelper.runningFlow.emit(true)
