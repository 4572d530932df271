package unnamed

suspend fun emitTimerRunning() = BuilderDialog.timerEvents.emit(true)
