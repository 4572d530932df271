/*
 * Emits true on the pre-download view model's adEvents, unlike the pre-download failed and hide
 * emitters.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

class ThemePreDownloadLoadedEmitter(
    private val viewModel: ThemePreDownloadAdViewModel,
) {
    suspend fun emit() {
        viewModel.adEvents.emit(true)
    }
}
