/*
 * Emits false on loadStateFlow, the same value that is sent when a load fails.
 */
package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun NativeAdDarkBolderViewModel.hideNativeAd() = viewModelScope.launch { loadStateFlow.emit(false) }
