/*
 * Emits false on the pre-download adEvents, so collectors cannot tell it apart from the ad-failed
 * emitter's value.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

class ThemePreDownloadHideEmitter(
    private val viewModel: ThemePreDownloadAdViewModel,
) {
    suspend fun emit() {
        viewModel.adEvents.emit(false)
    }
}
