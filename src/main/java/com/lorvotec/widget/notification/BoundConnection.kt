/*
 * Keeps ForegroundNotification's reference to the bound service current: on connect it stores the
 * service taken from the binder and then shows the notification, and on disconnect it clears the
 * reference.
 */
package com.lorvotec.widget.notification

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import binder.ServiceBinder

/**
 * ForegroundNotification's connection to BoundService: keeps the bound service and posts the
 * widget notification on it.
 */
class BoundConnection(private val context: Context) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // A null binder, or one that is not a ServiceBinder, stores null, and showNotification is
        // still called afterwards.
        ForegroundNotification.boundService = (service as? ServiceBinder)?.service
        ForegroundNotification.showNotification(true, context)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        ForegroundNotification.boundService = null
    }
}
