/*
 * Puts a custom status bar view in its own overlay window for a service and keeps its battery and
 * Wi-Fi display current. The public calls only post work to one main-thread coroutine scope, so
 * all window and view changes run on the main thread in the order they were posted. Broadcast
 * receivers forward system changes into the same scope, and the atomic flags and volatile fields
 * hold the state those steps share.
 */
package com.bralerix.customstatusbar.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import com.bralerix.customstatusbar.CustomStatusBarView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Shows the custom status bar as an overlay window of [service] and keeps its Wi-Fi and battery
 * state current. The steps themselves are the extension functions in this package.
 */
class CustomStatusBarManager(val service: Service) {

    /**
     * Null when the service gives back no WindowManager.
     */
    val windowManager: WindowManager? = service.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

    val view = CustomStatusBarView(service)

    val layoutParams = WindowManager.LayoutParams().apply {
        // Overlay windows use TYPE_APPLICATION_OVERLAY from Android O on, and older releases fall
        // back to TYPE_PHONE.
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        // The bar only draws; touches go to whatever is below it.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                // These two flags let the window sit at the very top of the screen, over the
                // system bar area, instead of being kept inside the usual insets.
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        format = PixelFormat.TRANSLUCENT
        gravity = Gravity.TOP or Gravity.START
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    /** The view is in the window manager. */
    val attached = AtomicBoolean(false)

    /** An add or remove is under way. */
    val pending = AtomicBoolean(false)

    /** The system broadcast receivers are registered. */
    val initialized = AtomicBoolean(false)

    /**
     * Starts at 100, the same value getBatteryInfo falls back to.
     */
    @Volatile
    var batteryLevel: Int = 100

    /** Last known charging state. */
    @Volatile
    var visible: Boolean = false

    /** Last known Wi-Fi connected state. */
    @Volatile
    var enabled: Boolean = false

    /**
     * SupervisorJob keeps one failed step from cancelling the scope and the other steps, and
     * Dispatchers.Main runs every step on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val wifiListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            scope.launch { handleWifiStateChanged() }
        }
    }

    val batteryListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            scope.launch { handleBatteryStateChanged(intent) }
        }
    }

    fun start() {
        // getAndSet returns the old value, so only a call made while pending is false goes on, and
        // later calls return at once.
        if (pending.getAndSet(true)) return
        scope.launch {
            // Receivers are registered before the bar is set up, inside the same coroutine.
            registerSystemStateListeners()
            initializeStatusBar()
        }
    }

    fun reload() {
        scope.launch { reloadCustomStatusBar() }
    }

    fun show() {
        scope.launch { showCustomStatusBar() }
    }

    fun hide() {
        scope.launch { hideCustomStatusBar() }
    }

    /** Removes the bar and its receivers; the manager can't be started again. */
    fun release() {
        // Teardown is queued behind work already posted. When it finishes, the scope is cancelled,
        // so later start, show, hide or reload calls launch coroutines that never run.
        scope.launch {
            unregisterSystemStateListeners()
            removeCustomStatusBarView()
        }.invokeOnCompletion { scope.cancel() }
    }

    fun isWifiConnected(): Boolean {
        // Each lookup that yields null ends the check with false. It returns true only when the
        // active network has Wi-Fi transport.
        val connectivityManager =
            service.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /** Level in percent and whether charging (a full battery counts as charging). */
    fun getBatteryInfo(): Pair<Int, Boolean> {
        // Without a BatteryManager, it reports a full battery that is not charging.
        val batteryManager = service.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
            ?: return 100 to false
        val level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
        // Any level outside 0..100, for example Integer.MIN_VALUE when the property isn't
        // supported, is reported as 100.
        return (if (level in 0..100) level else 100) to charging
    }
}
