/*
 * Samples airplane mode, Wi-Fi, cellular and Bluetooth state once and stores them in the view's
 * fields. It then pushes the same four values to both connectivity panels, and the Wi-Fi flag to
 * the status bar, on the main thread. Views that are not found are skipped.
 */
package com.zalrara.controlcenter.custom

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ControlCenterView.connectivityStatusUpdate() {
    // Any exception ends the update silently, so a failure while reading state leaves fields and
    // views as they were.
    try {
        val airplane = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) == 1
        val wifiMgr = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val wifi = wifiMgr?.isWifiEnabled == true
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = cm?.activeNetwork
        val caps = activeNetwork?.let { cm?.getNetworkCapabilities(it) }
        // False when there is no active network or it is not cellular.
        val data = caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        val bt = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

        // These fields are written before the switch to the main thread, on whatever dispatcher
        // the caller used.
        airplaneMode = airplane
        wifiEnabled = wifi
        mobileDataEnabled = data
        bluetoothEnabled = bt

        withContext(Dispatchers.Main) {
            (findConnectivityView()?.let { v ->
                v.updateAirplane(airplane, null)
                v.updateWifi(wifi, null)
                v.updateData(data, null)
                v.updateBluetooth(bt, null)
            })
            (findConnectivity2View()?.let { v ->
                v.updateAirplane(airplane, null)
                v.updateWifi(wifi, null)
                v.updateData(data, null)
                v.updateBluetooth(bt, null)
            })
            // Also update the status bar with the WiFi state
            (findStatusBarView()?.let { sb ->
                sb.updateWifi(wifi)
            })
        }
    } catch (_: Exception) { }
}
