package com.lorvotec.shortcut.common.viewmodel

/**
 * The only one of these three helpers that emits 1 on _adEvents.
 */
internal suspend fun ThemeDetailNativeViewModel.emitNativeAdLoaded() {
    _adEvents.emit(1)
}
