package com.lorvotec.widget.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import java.util.concurrent.atomic.AtomicInteger

object WeatherAlarm {
    val requestCounter = AtomicInteger(0)
    var pendingIntent: PendingIntent? = null

    /**
     * With a null context the stored intent is kept; otherwise it is cleared in finally, even if
     * cancel throws, so a second call does nothing.
     */
    fun cancelAlarm(context: Context?) {
        if (context == null) return
        val pendingIntent = pendingIntent ?: return
        try {
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
        } catch (e: Exception) {
        } finally {
            this.pendingIntent = null
        }
    }
}
