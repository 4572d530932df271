/*
 * Loads the initial Wi-Fi and battery state into the cached fields, then reads the stored item or
 * the default. It attaches the view and only then applies the item.
 */
package com.bralerix.customstatusbar.service

import android.util.Log
import com.bralerix.customstatusbar.CustomStatusBarDefaults
import com.bralerix.customstatusbar.CustomStatusBarLocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 执行自定义状态栏的初始化流程。
 *
 * 包括读取系统状态、加载持久化配置以及添加视图，
 * 最终将当前样式应用于界面。
 * @return 无返回值
 */
internal suspend fun CustomStatusBarManager.initializeStatusBar() {
    try {
        withContext(Dispatchers.IO) {
            // The inner catch logs and continues, so a failed state read still lets the view be
            // added with whatever values the fields already held.
            try {
                enabled = isWifiConnected()
                val (level, charging) = getBatteryInfo()
                batteryLevel = level
                visible = charging
            } catch (throwable: Exception) {
                Log.e("CustomStatusBar", "加载初始系统状态失败", throwable)
            }
        }
        val item = withContext(Dispatchers.IO) {
            CustomStatusBarLocalDataSource.getUsingCustomStatusBarItem()
        } ?: CustomStatusBarDefaults.defaultItem()
        addCustomStatusBarView()
        setStatusBarItem(item)
    } catch (_: Exception) {
    }
}
