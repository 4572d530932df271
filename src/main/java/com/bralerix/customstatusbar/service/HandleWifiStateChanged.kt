/*
 * Reads Wi-Fi connectivity on the IO dispatcher and caches it in enabled, updating the view on the
 * main thread only when it changed. Exceptions are discarded.
 */
package com.bralerix.customstatusbar.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 响应 Wi-Fi 状态变化事件。
 *
 * 函数在后台读取最新网络状态，仅在发生变化时更新 UI。
 * @return 无返回值
 */
internal suspend fun CustomStatusBarManager.handleWifiStateChanged() {
    try {
        val connected = withContext(Dispatchers.IO) {
            isWifiConnected()
        }
        if (connected == enabled) return
        enabled = connected
        withContext(Dispatchers.Main) {
            view.setWifiStatus(connected)
        }
    } catch (_: Exception) {
    }
}
