/*
 * Shows the control center as an overlay window on the main thread, but only if it is not already
 * shown. The finally block then clears the manager's centerViewAdding flag, whether the add
 * succeeded, failed or was cancelled.
 */
package com.zalrara.controlcenter.core

import androidx.core.view.isVisible


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class AddControlCenterViewTask(private val manager: ControlCenterManager) {

    suspend fun run() {
        try {
            withContext(Dispatchers.Main) {
                if (!manager.centerShown) {
                    // runCatching swallows addView failures, so centerShown stays false when the
                    // window could not be added.
                    runCatching {
                        manager.controlCenterView.isVisible = true
                        manager.windowManager?.addView(manager.controlCenterView, manager.centerLayoutParams)
                        manager.centerShown = true
                        manager.removeToastView()
                        manager.addToastView()
                    }
                }
            }
        } finally {
            // NonCancellable lets this reset run even after cancellation; without it
            // centerViewAdding could stay true.
            withContext(NonCancellable + Dispatchers.Main) {
                manager.centerViewAdding.set(false)
            }
        }
    }
}
