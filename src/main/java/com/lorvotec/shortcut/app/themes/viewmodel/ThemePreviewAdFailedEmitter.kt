/*
 * Emits false on the preview view model's adEvents, matching what the preview hide emitter sends.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

class ThemePreviewAdFailedEmitter(private val viewModel: ThemePreviewAdViewModel) {
    suspend fun emit() {
        viewModel.adEvents.emit(false)
    }
}
