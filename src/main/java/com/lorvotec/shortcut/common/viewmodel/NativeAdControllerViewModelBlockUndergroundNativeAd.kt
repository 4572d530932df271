package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Emitting false stops the underground native ad from being shown.
internal fun NativeAdControllerViewModel.blockUndergroundNativeAd() =
    viewModelScope.launch { blockedFlow.emit(false) }
