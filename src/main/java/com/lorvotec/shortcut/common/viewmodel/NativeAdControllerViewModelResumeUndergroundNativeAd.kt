/*
 * Emits true on blockedFlow in viewModelScope, reversing the false sent by
 * blockUndergroundNativeAd.
 */
package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun NativeAdControllerViewModel.resumeUndergroundNativeAd() = viewModelScope.launch {
    blockedFlow.emit(true)
}
