package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.viewModelScope
import com.lorvotec.shortcut.app.themes.viewmodel.NativeAdViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Marks the loaded ad as ready once the configured delay has passed.
internal fun NativeAdViewModel.onNativeAdLoadedDelay() = viewModelScope.launch {
    // If the scope is cleared during this delay, status is never set to true.
    delay(timeoutMillis)
    statusLiveData.value = true
}
