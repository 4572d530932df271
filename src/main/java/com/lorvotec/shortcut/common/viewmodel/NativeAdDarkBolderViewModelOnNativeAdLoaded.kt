/*
 * Emits true on loadStateFlow in viewModelScope to mark the native ad as loaded.
 */
package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun NativeAdDarkBolderViewModel.onNativeAdLoadedEmit() = viewModelScope.launch { loadStateFlow.emit(true) }
