package com.zalrara.controlcenter.core

import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.bumptech.glide.load.resource.bitmap.p_2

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
        // From API 33 (TIRAMISU) on, registration goes through a separate helper; earlier releases
        // call registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            p_2.z(context, receiver, filter)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }
}
