/*
 * Keeps one app-wide ongoing notification and ties it to a bound service as its foreground
 * notification. startService binds BoundService through BoundConnection, and showNotification
 * makes boundService foreground only while that field is non-null. showNotification acts only when
 * the request differs from the stored state. It builds and posts the notification on a background
 * executor and clears the state on hide. getNotification creates the channel on Android 8 and
 * later and builds a notification whose tap opens SplashActivity.
 */
package com.lorvotec.widget.notification

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.impl.model.canScheduleExactAlarms
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.icons.manager.NotificationHelper
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import java.io.Serializable

@SuppressLint("StaticFieldLeak")
object ForegroundNotification : Serializable {
    private const val NOTIFICATION_REQUEST_CODE = 100
    private val channelId = "widgetForeground"
    private val channelName = "widgetForegroundName"
    @JvmField
    var boundService: Service? = null
    /**
     * A non-null value means the notification is showing. It is set inside the executor task, so
     * isNotificationShowing can still return false briefly after showNotification(true) returns.
     * If the task exits early, the value stays null and a later call can try again.
     */
    private var notification: Notification? = null

    @SuppressLint("LaunchActivityFromNotification")
    fun getNotification(context: Context): Notification {
        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The fixed request code together with FLAG_UPDATE_CURRENT makes repeated calls update one
        // PendingIntent rather than add new ones. Android 12 and later require FLAG_IMMUTABLE or
        // FLAG_MUTABLE.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, -100, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val content = context.getString(R.string.notification_widget_content)

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
        // Creating a channel with the same id again is allowed, so this runs on every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
                NotificationHelper.disableChannelLights(this)
                vibrationPattern = longArrayOf(0L)
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(content)).setContentText(context.getString(R.string.notification_widget_content))
                .setSmallIcon(R.mipmap.ic_notification).setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setOngoing(true).setColor(ContextCompat.getColor(context, R.color.notifi_color)).setContentIntent(pendingIntent).priority = NotificationCompat.PRIORITY_HIGH
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        return notificationBuilder.build()
    }

    fun isNotificationShowing(): Boolean {
        return notification != null
    }

    fun showNotification(show: Boolean, application: Context) {
        // For example, show=true while notification is null proceeds. A repeated true or false
        // call does nothing.
        if (show != isNotificationShowing()) {
            if (show) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // If the Android 13 notification permission is denied, the method returns
                    // without storing anything.
                    if (ContextCompat.checkSelfPermission(application, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                        return
                    }
                }

                if (!canScheduleExactAlarms(application)) {
                    return
                }
                ExecutorHolder.getExecutor().execute {
                    // Android 12+: only post once the app has started an activity
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (!ShortCutApplication.instance.hasStartedActivity) {
                            return@execute
                        }
                    }
                    // The notification is stored before startForeground, and runCatching swallows
                    // any exception, so the state reads as showing even if startForeground throws.
                    val notification = getNotification(application)
                    this.notification = notification
                    kotlin.runCatching {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                            boundService?.startForeground(NOTIFICATION_REQUEST_CODE, notification)
                        } else {
                            // Android 14+ requires a foreground service type
                            boundService?.startForeground(NOTIFICATION_REQUEST_CODE, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                        }
                    }
                }
            } else {
                kotlin.runCatching {
                    // Passing true also removes the notification; the stored state is then
                    // cleared.
                    boundService?.stopForeground(true)
                }
                notification = null
            }
        }
    }

    /**
     * Runs only while no notification is showing. In that state the showNotification(false) call
     * below matches the current state and does nothing. The old service is then stopped and
     * dropped, and a fresh bind is made. BIND_AUTO_CREATE creates BoundService if it is not
     * running.
     */
    fun startService(application: Context) {
        if (!isNotificationShowing()) {
            if (boundService != null) {
                kotlin.runCatching {
                    showNotification(false, application)
                    boundService?.stopSelf()
                    boundService = null
                }
            }
            try {
                val boundIntent = Intent(application, BoundService::class.java)
                application.bindService(boundIntent, BoundConnection(application), Context.BIND_AUTO_CREATE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
