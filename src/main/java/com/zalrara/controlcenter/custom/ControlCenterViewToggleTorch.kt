/*
 * Toggles the torch on camera currentLayoutKey, stores the new state in silentMode, then refreshes
 * the icon on the main dispatcher.
 */
package com.zalrara.controlcenter.custom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ControlCenterView.toggleTorch() {
    runCatching {
        cameraManager?.let { manager ->
            currentLayoutKey?.let { cameraId ->
                manager.setTorchMode(cameraId, !silentMode)
                // Flipped only after setTorchMode returns; runCatching absorbs a throw, leaving
                // the state and the icon unchanged.
                silentMode = !silentMode
                withContext(Dispatchers.Main) {
                    notifyTorchChanged()
                }
            }
        }
    }
}
