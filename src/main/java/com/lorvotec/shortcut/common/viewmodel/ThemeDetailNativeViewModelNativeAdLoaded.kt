package com.lorvotec.shortcut.common.viewmodel

/**
 * The only one of these three helpers that emits true on _adEvents.
 */
internal suspend fun ThemeDetailNativeViewModel.emitNativeAdLoaded() {
    _adEvents.emit(true)
}
