package com.zalrara.controlcenter.core

import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import android.content.Context

class ControlCenterReceiverRegistration(private val manager: ControlCenterManager) {

    fun register() {
        // One filter covers screen-off, power, volume, interruption-filter changes and two
        // app-defined actions.
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction("com.bralerix.controlcenter.RecordFilter")
            addAction("com.bralerix.controlcenter.ScreenshotFilter")
            addAction("android.media.VOLUME_CHANGED_ACTION")
            addAction("android.app.action.INTERRUPTION_FILTER_CHANGED")
        }
        val context = manager.service
        val receiver = manager.broadcastReceiver
        // From API 33 (TIRAMISU) on, a receiver must say whether other apps may reach it; this one
        // only needs the system's and this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }
}
