package com.lorvotec.widget.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import alarm.AlarmScheduler
import com.lorvotec.widget.receiver.WidgetReceiver
import java.util.Calendar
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

    /**
     * Sets the weather refresh alarm for the next full hour plus 0 to 5 minutes, the same schedule
     * WeatherHelper sets when it draws a weather widget. The PendingIntent is reused, so a new call
     * replaces the earlier alarm.
     */
    fun schedule(context: Context) {
        val intent = Intent(context, WidgetReceiver::class.java).apply {
            action = "android.lorvotec.widget.action.ACTION_WEATHER_UPDATE"
        }
        val operation = PendingIntent.getBroadcast(
            context, 9999, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        pendingIntent = operation
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager? ?: return
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, 60 - calendar.get(Calendar.MINUTE) + (0..5).random())
        try {
            AlarmScheduler.schedule(alarmManager, AlarmManager.RTC_WAKEUP, calendar.timeInMillis, operation)
        } catch (e: Exception) {
        }
    }
}
