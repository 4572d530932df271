package com.lorvotec.shortcut.common.viewmodel

/**
 * Shares the value 0 with emitAdFailedToLoad; a hide and a load failure look alike.
 */
internal suspend fun ThemeDetailNativeViewModel.emitNativeAdHidden() {
    _adEvents.emit(0)
}
