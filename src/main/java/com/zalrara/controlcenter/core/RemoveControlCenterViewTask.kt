package com.zalrara.controlcenter.core

import com.tiktok.appevents.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ControlCenterManager.removeControlCenterViewTask() {
    try {
        withContext(Dispatchers.Main) {
            // If either call throws, the error is dropped and centerShown stays true.
            runCatching {
                a_2.A(controlCenterView)
                windowManager?.removeView(controlCenterView)
                centerShown = false
            }
        }
    } finally {
        // Always clear the flag, even on failure
        withContext(Dispatchers.Main) { centerViewRemoving.set(false) }
    }
}
