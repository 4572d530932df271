/*
 * Emits true on adEvents, the opposite of the failure and hide signals.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

suspend fun ThemeDownloadAdViewModel.nativeAdLoadedEmit() {
  adEvents.emit(true)
}
