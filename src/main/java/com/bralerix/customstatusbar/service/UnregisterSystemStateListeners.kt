/*
 * Unregisters both receivers on the IO dispatcher when initialized is set. It then clears the flag
 * so registerSystemStateListeners can register again. Exceptions are discarded.
 */
package com.bralerix.customstatusbar.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在后台注销已注册的系统广播监听器。
 *
 * 仅在已注册的情况下于 IO 线程移除 Wi-Fi 和电池 Receiver。
 * @return 无返回值
 */
internal suspend fun CustomStatusBarManager.unregisterSystemStateListeners() = withContext(Dispatchers.IO) {
    try {
        if (!initialized.get()) return@withContext
        service.unregisterReceiver(wifiListener)
        service.unregisterReceiver(batteryListener)
        initialized.set(false)
    } catch (_: Exception) {
    }
}
