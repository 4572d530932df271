/*
 * Decides whether power saving is on, first by a manufacturer-specific check and otherwise through
 * PowerManager, then shows the result on the low-power tile on the main thread. An OEM answer,
 * even false, wins over the generic check, and any exception skips the update.
 */
package com.zalrara.controlcenter.custom

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Power save detection:
// - Xiaomi/Redmi: isPowerSaveMode()
// - Huawei/Honor: Settings.System "SmartModeStatus" is 4 or 1
// - Others: PowerManager.isPowerSaveMode()
internal suspend fun ControlCenterView.lowPowerStatusUpdate() {
    try {
        // A missing PowerManager makes the fallback report power saving as off.
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // 1. OEM-specific detection
        val oemPowerSaveOn: Boolean? = when {
            // Xiaomi / Redmi
            Build.MANUFACTURER.lowercase().contains("xiaomi") ||
            Build.MANUFACTURER.lowercase().contains("redmi") ->
                ControlCenterView.isPowerSaveMode(this)

            // Huawei / Honor — Settings.System "SmartModeStatus" is 4 or 1
            Build.MANUFACTURER.lowercase().contains("huawei") ||
            Build.MANUFACTURER.lowercase().contains("honor") -> {
                // A failed read yields false rather than null, so these devices never reach the
                // PowerManager fallback.
                try {
                    val smartMode = Settings.System.getInt(
                        context.contentResolver, "SmartModeStatus", 0
                    )
                    smartMode == 4 || smartMode == 1
                } catch (_: Exception) { false }
            }

            else -> null // fall through to generic check
        }
        // 2. Generic fallback
        val powerSaveOn = oemPowerSaveOn ?: (pm?.isPowerSaveMode == true)

        // Nothing changes if the looked-up view is not a LowPowerComponentView.
        withContext(Dispatchers.Main) {
            (findComponentView(32) as? LowPowerComponentView)
                ?.updateState(powerSaveOn, null)
        }
    } catch (_: Exception) { }
}
