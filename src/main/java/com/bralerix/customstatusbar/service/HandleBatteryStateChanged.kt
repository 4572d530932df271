/*
 * Turns a battery broadcast into a level percentage and a charging flag, reading them off the main
 * thread. The view is updated on the main thread only when either value differs from the cached
 * batteryLevel and visible fields. If the intent is null or parsing throws, the values come from
 * getBatteryInfo instead.
 */
package com.bralerix.customstatusbar.service

import android.content.Intent
import android.os.BatteryManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理电池状态变更并按需刷新视图。
 *
 * 当电量或充电状态发生变化时，函数会更新缓存并通知自定义状态栏视图，
 * 以确保界面显示与系统状态保持一致。
 * @param intent 系统电池广播意图
 * @return 无返回值
 */
internal suspend fun CustomStatusBarManager.handleBatteryStateChanged(intent: Intent?) {
    try {
        val (level, charging) = withContext(Dispatchers.IO) {
            readBatteryState(intent)
        }
        // Skips the UI update when nothing changed; here visible holds the charging flag.
        if (level == batteryLevel && charging == visible) return
        batteryLevel = level
        visible = charging
        withContext(Dispatchers.Main) {
            view.updateBattery(level, charging)
        }
    } catch (_: Exception) {
    }
}

/**
 * 从广播 intent 提取电量信息。
 *
 * 解析 intent 中的 level、scale 与 status 字段，计算归一化的电量百分比并判断是否处于充电状态，
 * 当 intent 为空或解析失败时退化为系统电量查询。
 * @param intent 电池状态广播的意图对象
 * @return 包含电量百分比和充电状态的键值对
 */
private fun CustomStatusBarManager.readBatteryState(intent: Intent?): Pair<Int, Boolean> {
    return try {
        if (intent == null) {
            return getBatteryInfo()
        }
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Scales the raw level to a percentage: level 45 of scale 50 gives 90. A missing level or
        // a scale of zero or less yields 100.
        val computed = if (level >= 0 && scale > 0) {
            ((level * 100) / scale).coerceIn(0, 100)
        } else {
            100
        }
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A status of FULL is treated as charging as well.
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
        computed to charging
    } catch (_: Exception) {
        getBatteryInfo()
    }
}
