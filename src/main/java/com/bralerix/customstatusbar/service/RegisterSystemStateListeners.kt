/*
 * Registers the Wi-Fi and battery receivers on the service once, all on the IO dispatcher. The
 * initialized flag guards this, and unregisterSystemStateListeners resets it.
 */
package com.bralerix.customstatusbar.service

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在后台注册系统网络与电池广播监听。
 *
 * 方法会在 IO 线程添加所需的 IntentFilter 并注册广播接收器，确保只初始化一次，
 * 以便在系统状态变化时及时更新自定义状态栏。
 * @return 无返回值
 */
internal suspend fun CustomStatusBarManager.registerSystemStateListeners() = withContext(Dispatchers.IO) {
    try {
        // A repeated call returns here, so the receivers are not registered again while
        // initialized is true.
        if (initialized.get()) return@withContext
        val wifiFilter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        service.registerReceiver(wifiListener, wifiFilter)
        val batteryFilter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        service.registerReceiver(batteryListener, batteryFilter)
        // Set only after both registerReceiver calls return; an exception before this point leaves
        // the flag false.
        initialized.set(true)
    } catch (_: Exception) {
    }
}
