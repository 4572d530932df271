/*
 * Listens for battery, Bluetooth and Wi-Fi state broadcasts, compares each new state with a value
 * cached in SystemUtils, and asks WidgetWorkHelper to refresh the matching widget categories only
 * when that state changed. Because the cached values live in SystemUtils, repeated broadcasts
 * carrying the same state cause no redraw, even across receiver instances. Each onReceive call
 * first runs ensureInitialized, which looks up the Hilt component once per receiver instance.
 */
package com.lorvotec.widget.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.text.TextUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.manager.WidgetWorkHelper
import entrypoints.EpEntryPoint
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

/**
 * 监听系统状态广播，并根据事件类型调用相应的 WidgetWorkHelper 刷新各类 Widget。
 *
 * 例如：
 * - 系统电量改变时刷新 Equipment 与 Battery Widget
 * - 蓝牙、Wi-Fi 状态变化时刷新 Equipment Widget
 */
class EpReceiver : BroadcastReceiver() {

    @Volatile
    var initialized = false
    val lock = Any()

    /**
     * Double-checked locking: the outer check skips the lock after the first run, and the inner
     * check keeps a thread that waited on lock from repeating the lookup. The intent argument is
     * not used.
     */
    fun ensureInitialized(context: Context, intent: Intent?) {
        if (!initialized) {
            synchronized(lock) {
                if (!initialized) {
                    // 获取 Hilt 注入组件
                    BroadcastReceiverComponentManager.generatedComponent(context) as EpEntryPoint
                    initialized = true
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        ensureInitialized(context, intent)
        val action = intent.action
        when {
            // 系统电量变化
            TextUtils.equals(Intent.ACTION_BATTERY_CHANGED, action) -> {
                // A broadcast without the extra yields -1, which is cached like any level, so two
                // such broadcasts in a row trigger only one refresh.
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                // 如果电量和缓存一致，可忽略本次事件
                if (SystemUtils.cachedBatteryLevel == level) return
                SystemUtils.cachedBatteryLevel = level
                // 刷新 Equipment、Battery Widget
                WidgetWorkHelper.updateCategory(
                    context, "equipment_panel", action!!
                )
                WidgetWorkHelper.updateCategory(
                    context, "battery", action!!
                )
            }
            // 蓝牙状态变化
            TextUtils.equals(BluetoothAdapter.ACTION_STATE_CHANGED, action) -> {
                // Int.MIN_VALUE matches no adapter state, so a missing extra counts as off.
                val bluetoothState = intent
                    .getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)
                // TURNING_ON already counts as on, so the sequence TURNING_ON then STATE_ON
                // refreshes once, since the second matches the cache; TURNING_OFF and STATE_OFF
                // both count as off.
                val curState = (bluetoothState == BluetoothAdapter.STATE_ON
                        || bluetoothState == BluetoothAdapter.STATE_TURNING_ON)
                if (curState == SystemUtils.bluetoothEnabled) return
                SystemUtils.bluetoothEnabled = curState
                WidgetWorkHelper.updateCategory(
                    context, "equipment_panel", action!!
                )
            }
            // Wi-Fi 状态变化
            TextUtils.equals(WifiManager.WIFI_STATE_CHANGED_ACTION, action) -> {
                val wifiState =
                    intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1)
                // 如果 Wi-Fi 当前开启
                val isOn = (wifiState == WifiManager.WIFI_STATE_ENABLED)
                // Only ENABLED counts as on; ENABLING, DISABLING, UNKNOWN and a missing extra (-1)
                // all count as off, so switching from off gives one refresh when ENABLED arrives.
                if (isOn == SystemUtils.wifiEnabled) return
                SystemUtils.wifiEnabled = isOn
                WidgetWorkHelper.updateCategory(
                    context, "equipment_panel", action!!
                )
            }
        }
    }
}
