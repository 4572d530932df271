/*
 * Hides and detaches the control center window on the main thread, swallowing any failure from the
 * window manager, then clears the removal flag even if cancelled.
 */
package com.zalrara.controlcenter.core

import androidx.core.view.isVisible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun ControlCenterManager.removeControlCenterViewTask() {
    try {
        withContext(Dispatchers.Main) {
            // If removeView throws, the assignment below is skipped, so centerShown stays true.
            runCatching {
                controlCenterView.isVisible = false
                windowManager?.removeView(controlCenterView)
                centerShown = false
            }
        }
    } finally {
        // Always clear the flag, even on failure
        withContext(NonCancellable + Dispatchers.Main) { centerViewRemoving.set(false) }
    }
}
