package com.lorvotec.shortcut.app.detail

import android.os.Bundle

/**
 * Suspends while stateFlow is collected; savedInstanceState may be null here.
 */
internal suspend fun ThemeDetailActivity.collectBusinessState(savedInstanceState: Bundle?) {
    businessViewModelProvider.value.stateFlow.collect(androidx.compose.material.ripple.g(4, this@collectBusinessState, savedInstanceState))
}
