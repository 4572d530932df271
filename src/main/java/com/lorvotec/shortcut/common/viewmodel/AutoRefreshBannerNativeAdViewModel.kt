/*
 * Suspends for the view model's refreshIntervalMillis, then sets its loading state to true.
 */
package com.lorvotec.shortcut.common.viewmodel

import com.lorvotec.shortcut.compose.ui.viewmodel.AutoRefreshNativeBannerAdViewModel

import kotlinx.coroutines.delay

// 等待刷新间隔后设置刷新标志
suspend fun AutoRefreshNativeBannerAdViewModel.awaitAndSetFlag() {
    delay(refreshIntervalMillis)
    _loadingState.value = true
}
