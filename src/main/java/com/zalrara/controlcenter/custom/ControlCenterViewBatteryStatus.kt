/*
 * Sends a battery reading to two views: component 31 gets the raw percentage, and the status bar
 * view gets an icon file picked from the charging state and the level. Each update is skipped when
 * its view is missing.
 */
package com.zalrara.controlcenter.custom

import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager

/**
 * 배터리 상태에 따른 아이콘처리.
 */
internal fun ControlCenterView.applyBatteryStatus(batteryPct: Int, isCharging: Boolean) {
    (findComponentView(31) as? BatteryComponentView)
        ?.updateBattery(batteryPct, null)

    findStatusBarView()?.let { statusBarComponentView ->
        val file = if (isCharging) {
            // Charging takes priority over level, so the BATTERY_1 file is used at any percentage.
            ControlCenterResourceManager.getFile(ControlCenterData.STATUS_BAR_BATTERY_1, null, true)
        } else {
            when {
                // Bands use strict greater-than: 81 gives BATTERY_6, 80 gives BATTERY_5, and 20 or
                // below gives BATTERY_2.
                batteryPct > 80 -> ControlCenterResourceManager.getFile(ControlCenterData.STATUS_BAR_BATTERY_6, null, true)
                batteryPct > 60 -> ControlCenterResourceManager.getFile(ControlCenterData.STATUS_BAR_BATTERY_5, null, true)
                batteryPct > 40 -> ControlCenterResourceManager.getFile(ControlCenterData.STATUS_BAR_BATTERY_4, null, true)
                batteryPct > 20 -> ControlCenterResourceManager.getFile(ControlCenterData.STATUS_BAR_BATTERY_3, null, true)
                else -> ControlCenterResourceManager.getFile(ControlCenterData.STATUS_BAR_BATTERY_2, null, true)
            }
        }
        statusBarComponentView.updateBattery(file)
    }
}
