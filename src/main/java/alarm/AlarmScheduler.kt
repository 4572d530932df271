/*
 * Chooses, for each refresh PendingIntent, between AlarmManager.set and an exact alarm. It checks
 * the platform level and the exact-alarm permission on every call.
 */
package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.os.Build
import androidx.core.app.AlarmManagerCompat

/**
 * Schedules the widgets' refresh alarms: exact when the app may set exact alarms, otherwise the
 * inexact set() (Android 12+ without the exact-alarm permission). Errors reach the caller.
 */
object AlarmScheduler {
    fun schedule(alarmManager: AlarmManager, type: Int, triggerAtMillis: Long, operation: PendingIntent) {
        // canScheduleExactAlarms exists only from API 31, so the SDK check must short-circuit
        // first. Below API 31 the exact branch always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.set(type, triggerAtMillis, operation)
        } else {
            AlarmManagerCompat.setExact(alarmManager, type, triggerAtMillis, operation)
        }
    }
}
