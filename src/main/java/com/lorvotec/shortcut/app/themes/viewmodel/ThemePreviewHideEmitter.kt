/*
 * Emits false on the preview adEvents, the same value the preview ad-failed emitter sends.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

class ThemePreviewHideEmitter(private val viewModel: ThemePreviewAdViewModel) {
    suspend fun emit() {
        viewModel.adEvents.emit(false)
    }
}
