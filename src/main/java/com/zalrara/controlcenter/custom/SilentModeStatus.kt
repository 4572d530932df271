package com.zalrara.controlcenter.custom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

suspend fun CoroutineScope.updateSilentModeStatus(view: ControlCenterView) {
    // Any exception, including one from the UI step, is caught and dropped, so the status view
    // keeps its last state.
    try {
        // Read the ringer mode off the main thread; give up after 500 ms
        val ringerMode : Int ?= withContext(Dispatchers.IO) {
            withTimeoutOrNull(500) {
                view.currentRingerMode()
            }
        }
        // After a timeout, ringerMode is null and is still passed to the UI step.
        withContext(Dispatchers.Main) {
            view.silentModeStatusUpdate(ringerMode)
        }

    }catch (e: Exception){}
}
