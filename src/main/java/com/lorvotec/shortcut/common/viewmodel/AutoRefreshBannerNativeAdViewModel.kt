package com.lorvotec.shortcut.common.viewmodel

import kotlinx.coroutines.delay

// 等待刷新间隔后设置刷新标志
suspend fun AutoRefreshBannerNativeAdViewModel.awaitAndSetFlag() {
    // If the coroutine is cancelled during the delay, the flag is never set.
    delay(intervalMillis)
    this.refreshState.h(true)
}
