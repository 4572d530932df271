/*
 * Emits true on the preview view model's adEvents, unlike the preview failed and hide emitters.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

class ThemePreviewLoadedEmitter(private val viewModel: ThemePreviewAdViewModel) {
    suspend fun emit() {
        viewModel.adEvents.emit(true)
    }
}
