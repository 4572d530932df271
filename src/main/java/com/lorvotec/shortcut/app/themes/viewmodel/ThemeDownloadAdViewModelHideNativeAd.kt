/*
 * Hides the native ad by emitting false, the same value as adFailedEmit.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

suspend fun ThemeDownloadAdViewModel.hideNativeAdEmit() {
  adEvents.emit(false)
}
