package com.lorvotec.widget.notification

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.IBinder
import androidx.core.content.ContextCompat
import binder.ServiceBinder
import com.lorvotec.widget.receiver.EpReceiver
import com.lorvotec.widget.utils.StorageUtils

/**
 * Every bind returns the same binder, created with this service.
 */
class BoundService : Service() {
    @JvmField
    val binder = ServiceBinder(this)

    /**
     * Registers EpReceiver once per process (kept in StorageUtils.epReceiver) on the application
     * context: the battery, Bluetooth and Wi-Fi broadcasts that the equipment panel and battery
     * widgets follow reach only receivers registered at run time.
     */
    override fun onCreate() {
        super.onCreate()
        if (StorageUtils.epReceiver == null) {
            val receiver = EpReceiver()
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_BATTERY_CHANGED)
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            }
            try {
                ContextCompat.registerReceiver(applicationContext, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
                StorageUtils.epReceiver = receiver
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder
}
