package com.lorvotec.widget.notification

import android.app.Service
import android.content.Intent
import android.os.IBinder
import binder.ServiceBinder

/**
 * Every bind returns the same binder, created with this service.
 */
class BoundService : Service() {
    @JvmField
    val binder = ServiceBinder(this)

    override fun onBind(intent: Intent?): IBinder = binder
}
