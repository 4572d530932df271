package update.notify

import androidx.work.impl.model.app
import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import base.BaseActivity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.common.utils.NotificationModel
import notification.NotificationSender
import notification.NotificationStyle
import notification.NotificationText
import permission.PermissionCheck

class UpdateDownloadListener(val owner: BaseActivity<*>) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        val installStatus = state.installStatus()
        // Only status 11 (InstallStatus.DOWNLOADED) acts; every other status is ignored.
        if (installStatus == 11) {
            val notificationManager = NotificationSender(app)
            val intent = Intent(
                app,
                SplashActivity::class.java
            )
            // Tags the launch as coming from the update notification.
            intent.putExtra("source", "update_push_notif")
            // NEW_TASK allows starting from a non-activity context; CLEAR_TOP closes activities
            // above an existing SplashActivity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // FLAG_IMMUTABLE is required when targeting API 31 or later; UPDATE_CURRENT refreshes
            // the extras of an existing intent with request code 0.
            val pendingIntent = PendingIntent.getActivity(
                app,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val appName = app.getString(
                R.string.notify_app_update
            )
            val shortcutModel = NotificationModel(0)
            shortcutModel.title = appName
            val style = NotificationStyle(4)
            style.text = NotificationText.limit(appName)
            shortcutModel.style = style
            shortcutModel.contentIntent = pendingIntent
            shortcutModel.autoCancel = true
            shortcutModel.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            shortcutModel.delayMillis = 500L
            // Notify only when notifications may be posted; failures are ignored.
            runCatching {
                // Below API 33 posting needs no runtime permission; from 33 it posts unless the
                // permission is denied.
                if (Build.VERSION.SDK_INT < 33
                    || PermissionCheck.checkSelfPermission(
                        app,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_DENIED
                ) {
                    notificationManager.send(
                        shortcutModel.build(
                            app
                        )
                    )
                }
            }
            // Detaches this listener from the update manager only while it is registered.
            if (owner.listening) {
                val manager = owner.updateManager as AppUpdateManager?
                val listener = owner.updateListener as UpdateDownloadListener?
                if (manager != null && listener != null) {
                    manager.unregisterListener(listener)
                }
            }
            // The manager reference is cleared whether or not the listener was detached.
            owner.updateManager = null
        }
    }
}
