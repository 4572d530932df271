package com.lorvotec.shortcut.common.viewmodel

/**
 * Shares the false value with emitAdFailedToLoad; a hide and a load failure look alike.
 */
internal suspend fun ThemeDetailNativeViewModel.emitNativeAdHidden() {
    _adEvents.emit(false)
}
