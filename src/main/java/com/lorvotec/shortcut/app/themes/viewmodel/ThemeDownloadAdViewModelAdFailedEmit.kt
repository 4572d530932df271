/*
 * Reports ad failure by emitting false, the same signal hideNativeAdEmit sends.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

suspend fun ThemeDownloadAdViewModel.adFailedEmit() {
  adEvents.emit(false)
}
