/*
 * Reacts to Play Core install state changes for an in-app update. When a download finishes it
 * posts a notification whose tap opens SplashActivity with a source extra. It then unregisters the
 * owner's install listener and drops the owner's update manager.
 */
package update.notify

import androidx.work.impl.model.app
import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import inappupdate.UpdateHelper

class UpdateDownloadListener(val owner: UpdateHelper) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        val installStatus = state.installStatus()
        // Only status 11 (InstallStatus.DOWNLOADED) acts; every other status is ignored.
        if (installStatus == 11) {
            val intent = Intent(
                app,
                SplashActivity::class.java
            )
            intent.putExtra("source", "update_push_notif")
            // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TOP brings
            // an existing SplashActivity forward instead of stacking another.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across downloads
            // and refreshes its extras. FLAG_IMMUTABLE is required from Android 12.
            val pendingIntent = PendingIntent.getActivity(
                app,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val appName = app.getString(
                R.string.notify_app_update
            )
            // Posted on the "app_update" channel, 500 ms after the download completes.
            val channelId = "app_update"
            val notification = NotificationCompat.Builder(app, channelId)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(appName)
                .setStyle(NotificationCompat.BigTextStyle().bigText(appName))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .build()
            // Notify only when notifications may be posted; failures are ignored.
            runCatching {
                // From API 33 POST_NOTIFICATIONS is a runtime permission. Earlier versions skip
                // the check.
                if (Build.VERSION.SDK_INT < 33
                    || ContextCompat.checkSelfPermission(
                        app,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_DENIED
                ) {
                    // Channels exist only from API 26, and re-creating an existing channel just
                    // updates its name.
                    if (Build.VERSION.SDK_INT >= 26) {
                        app.getSystemService(NotificationManager::class.java).createNotificationChannel(
                            NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_DEFAULT)
                        )
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The fixed id from channelId.hashCode() makes a later update notification
                        // replace an earlier one.
                        runCatching { NotificationManagerCompat.from(app).notify(channelId.hashCode(), notification) }
                    }, 500L)
                }
            }
            // Stops further state callbacks. The null checks cover an owner whose manager or
            // listener is already gone.
            if (owner.isListenerRegistered) {
                val manager = owner.appUpdateManager
                val listener = owner.installListener
                if (manager != null && listener != null) {
                    manager.unregisterListener(listener)
                }
            }
            // Cleared even when nothing was unregistered.
            owner.appUpdateManager = null
        }
    }
}
