/*
 * Runs as a foreground service with a fixed notification. It owns the control center's
 * ControlCenterManager and, while a custom status bar style is in use, a CustomStatusBarManager.
 * onCreate publishes itself in instance and builds both managers; onStartCommand posts the
 * notification again on every start and may ask for a reload. onDestroy releases both managers and
 * clears instance. refreshComponent and unlockControlCenter remove lock marks in the panel, but
 * only for the control center currently loaded.
 */
package com.zalrara.controlcenter.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.bralerix.customstatusbar.CustomStatusBarLocalDataSource
import com.bralerix.customstatusbar.service.CustomStatusBarManager
import com.lorvotec.shortcut.app.icons.manager.NotificationHelper
import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.core.ControlCenterManager
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import kotlinx.coroutines.launch

/**
 * Foreground service that keeps the control center's overlay windows (entrance strip, panel,
 * toast) alive through a [ControlCenterManager]. Started with the extra
 * `control_center_service_action` = `action_service_enable` (see createServiceEnableIntent), which
 * also makes a running service reload the control center in use.
 */
class ControlCenterService : Service() {

    companion object {
        private const val NOTIFICATION_ID = 2027
        private const val CHANNEL_ID = "control_center_service"

        @JvmStatic
        var instance: ControlCenterService? = null
            private set
    }

    var manager: ControlCenterManager? = null
        private set

    /**
     * The custom status bar, an overlay of this service like the panel: shown while the user has
     * a custom status bar style applied (CustomStatusBarLocalDataSource), null otherwise.
     */
    var statusBar: CustomStatusBarManager? = null
        private set

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        // This comes first, because a service started with startForegroundService must call
        // startForeground promptly.
        startInForeground()
        manager = ControlCenterManager(this)
        // The style is checked only in onCreate, not on later start commands.
        if (CustomStatusBarLocalDataSource.getUsingCustomStatusBarItem()?.isUsing == true) {
            statusBar = CustomStatusBarManager(this).also { it.start() }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // startForegroundService requires startForeground on every start.
        startInForeground()
        if (intent?.getStringExtra("control_center_service_action") == "action_service_enable") {
            // The reload runs as a coroutine on the manager's uiScope; without a manager, nothing
            // happens.
            manager?.let { m -> m.uiScope.launch { m.reload() } }
        }
        // START_STICKY asks the system to recreate the service after it is killed. Such a restart
        // can arrive with a null intent, which requests no reload.
        return START_STICKY
    }

    override fun onDestroy() {
        manager?.release()
        manager = null
        statusBar?.release()
        statusBar = null
        // Cleared only if it still points at this object, so a newer instance is not wiped.
        if (instance === this) instance = null
        super.onDestroy()
    }

    /** A component of the control center [key] was unlocked: drop its lock in the panel. */
    fun refreshComponent(key: String?, componentKey: String?) {
        // Unlocks for any other control center are ignored.
        if (key == null || key != ControlCenterResourceManager.currentData?.key) return
        manager?.controlCenterView?.componentViews
            ?.filter { it.componentConfig?.key == componentKey }
            ?.forEach {
                // The flag is set before refreshLockState so that the refresh sees the unlocked
                // state.
                it.componentConfig?.isUnlocked = true
                it.refreshLockState()
            }
    }

    /** The whole control center [key] was unlocked: drop every lock and the watermark. */
    fun unlockControlCenter(key: String?) {
        if (key == null || key != ControlCenterResourceManager.currentData?.key) return
        val view = manager?.controlCenterView ?: return
        view.removeWaterMark()
        view.componentViews.forEach {
            it.componentConfig?.isUnlocked = true
            it.refreshLockState()
        }
    }

    private fun startInForeground() {
        // Notification channels exist from Android O on. Creating a channel that already exists
        // only updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationHelper.createControlCenterChannel()
            NotificationHelper.setChannelDescription(channel)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        // A notificationIcon of 0 means no icon was set, so the app icon is used; a null appName
        // falls back to the app's label.
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(ControlCenterConstants.notificationIcon.takeIf { it != 0 } ?: applicationInfo.icon)
            .setColor(ControlCenterConstants.notificationColor)
            .setContentTitle(ControlCenterConstants.appName ?: applicationInfo.loadLabel(packageManager))
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        // From Android 14 a foreground service must name its type (specialUse in the manifest).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The fixed NOTIFICATION_ID means each call replaces the same notification instead of
            // adding another.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }
}
