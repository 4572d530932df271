/*
 * Reads the last sticky battery broadcast, turns it into a percent and a charging flag, then
 * stores and shows both on the main thread.
 */
package com.zalrara.controlcenter.custom

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ControlCenterView.batteryStatusUpdate() {
    // A null receiver only fetches the sticky intent, so nothing is registered or needs
    // unregistering.
    val batteryStatus: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    batteryStatus?.let { intent ->
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Integer division truncates: level 57 of scale 200 gives 28.
        val batteryPct = level * 100 / scale

        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL

        withContext(Dispatchers.Main) {
            batteryPercent = batteryPct
            batteryCharging = isCharging
            applyBatteryStatus(batteryPct, isCharging)
        }
    }
}
