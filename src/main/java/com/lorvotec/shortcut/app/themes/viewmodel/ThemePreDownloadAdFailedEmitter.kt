/*
 * Emits false on the pre-download view model's adEvents, the same value the pre-download hide
 * emitter sends.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

class ThemePreDownloadAdFailedEmitter(
    private val viewModel: ThemePreDownloadAdViewModel,
) {
    suspend fun emit() {
        viewModel.adEvents.emit(false)
    }
}
