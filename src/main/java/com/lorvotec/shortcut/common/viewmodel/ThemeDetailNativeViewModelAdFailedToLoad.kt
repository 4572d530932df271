package com.lorvotec.shortcut.common.viewmodel

/**
 * Emits the same 0 as emitNativeAdHidden, so collectors cannot tell failure from hiding.
 */
internal suspend fun ThemeDetailNativeViewModel.emitAdFailedToLoad() {
    _adEvents.emit(0)
}
