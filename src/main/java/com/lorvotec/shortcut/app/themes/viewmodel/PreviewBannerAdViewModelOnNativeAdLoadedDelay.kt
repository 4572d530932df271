/*
 * Waits timeoutMillis while suspended, then sets adState to true.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

suspend fun NativeAdViewModel.previewBannerOnNativeAdLoadedDelay() {
  kotlinx.coroutines.delay(timeoutMillis)
  adState.setValue(true)
}
