/*
 * Emits false on loadStateFlow in viewModelScope to report a failed ad load.
 */
package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun NativeAdDarkBolderViewModel.onAdFailedToLoadEmit()= viewModelScope.launch { loadStateFlow.emit(false) }
