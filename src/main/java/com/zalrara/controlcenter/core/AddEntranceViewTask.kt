/*
 * Adds the entrance view as an overlay window on the main thread unless it is already shown. It
 * hands the view its layout params and window manager, reapplies its config, and tells the control
 * center view which edge the entrance sits on. The finally block clears entranceViewAdding even on
 * cancellation.
 */
package com.zalrara.controlcenter.core

import androidx.core.view.isVisible


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class AddEntranceViewTask(private val manager: ControlCenterManager) {

    suspend fun run() {
        try {
            withContext(Dispatchers.Main) {
                if (!manager.entranceShown) {
                    runCatching {
                        manager.entranceView.run {
                            this.isVisible = true
                            manager.windowManager?.addView(this, manager.entranceLayoutParams)
                            windowLayoutParams = manager.entranceLayoutParams
                            this.windowManager = manager.windowManager
                            this.applyConfig(this.config)
                            manager.controlCenterView.setEntrancePosition(this.currentEdge.rawValue)
                        }
                        // Set only when every step above succeeded; a throw inside runCatching
                        // leaves entranceShown false.
                        manager.entranceShown = true
                    }
                }
            }
        } finally {
            withContext(NonCancellable + Dispatchers.Main) {
                manager.entranceViewAdding.set(false)
            }
        }
    }
}
