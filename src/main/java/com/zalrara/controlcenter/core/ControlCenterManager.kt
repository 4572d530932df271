/*
 * Manages three overlay windows for a service: an edge entrance strip, the full-screen control
 * center panel and a bottom toast. It also follows the active media session. Each add, remove or
 * bring-to-front method reads a shown flag and claims an in-flight AtomicBoolean, so a repeat call
 * returns while one is pending. The window work itself runs in a task launched on uiScope.
 * Construction wires the entrance touch handling and panel listener, adds the entrance and toast
 * when a control center is loaded, launches initialize and starts media tracking. Media session
 * lists from getActiveSessions or the change listener go through onActiveMediaChanged to a task on
 * activeMediaScope. release cancels both scopes, so nothing launched afterwards runs.
 */
package com.zalrara.controlcenter.core

import androidx.core.view.isVisible

import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.media.session.MediaSessionManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.custom.ControlCenterEntranceView
import com.zalrara.controlcenter.custom.ControlCenterToastView
import com.zalrara.controlcenter.custom.ControlCenterView
import com.zalrara.controlcenter.custom.initializeLayout
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.service.ControlCenterService
import com.zalrara.controlcenter.service.NotificationService
import com.zalrara.controlcenter.tool.DimensionUtils
import com.zalrara.controlcenter.tool.isNotificationListenerEnabled
import com.zalrara.controlcenter.tool.screenHeight
import controlcenter2.TouchHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class ControlCenterManager(val service: ControlCenterService) {

    /**
     * The safe cast gives null instead of throwing, so every use of the window manager goes
     * through ?.
     */
    val windowManager: WindowManager? = service.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The add methods launch only while their flag is false, and the remove methods only while it
     * is true.
     */
    var entranceShown: Boolean = false
    var centerShown: Boolean = false
    var toastShown: Boolean = false

    /**
     * SupervisorJob keeps one failing child from cancelling the others in the same scope.
     */
    val activeMediaScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Window tasks and initialize start here on the IO dispatcher; initialize switches to Main
     * with withContext for view work.
     */
    val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * getAndSet(true) returns the old value, so only the first caller lets the work through. For
     * example, two quick addEntranceView calls: the first reads false and launches, the second
     * reads true and returns.
     */
    val centerViewAdding = AtomicBoolean(false)
    val centerViewRemoving = AtomicBoolean(false)
    val entranceViewAdding = AtomicBoolean(false)
    val entranceViewRemoving = AtomicBoolean(false)
    val toastViewAdding = AtomicBoolean(false)
    val toastViewRemoving = AtomicBoolean(false)

    val controlCenterView = ControlCenterView(service)
    val toastView = ControlCenterToastView(service)

    /* ================= MEDIA SESSION ================= */
    var mediaSessionManager: MediaSessionManager? = null
    var mediaController: MediaController? = null
    var mediaActive = false
    var hidePending = false

    /**
     * Registered in startMediaSessionTracking and removed in release; each new list of active
     * sessions goes to onActiveMediaChanged.
     */
    val sessionsListener = MediaSessionManager.OnActiveSessionsChangedListener { onActiveMediaChanged(it) }

    val entranceView = ControlCenterEntranceView(service)

    /** Follows the chosen media session and passes its changes to the panel. */
    val entranceTouchTask = object : MediaController.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackState?) {
            onPlaybackStateChangedTask(state)
        }

        override fun onMetadataChanged(metadata: MediaMetadata?) {
            // Null metadata is dropped; non-null metadata is handed to MediaMetadataChangedAction
            // on the Main-dispatched scope.
            metadata ?: return
            activeMediaScope.launch { MediaMetadataChangedAction(this@ControlCenterManager, metadata).run() }
        }

        override fun onSessionDestroyed() {
            onSessionDestroyedTask()
        }
    }

    /** Posted once per media change; clears hidePending so the next change posts it again. */
    val hideToastTask = Runnable { hidePending = false }

    val touchActionListener: ControlCenterTouchHandler = ControlCenterTouchHandler(this)
    val broadcastReceiver: ControlCenterBroadcastReceiver = ControlCenterBroadcastReceiver(this)

    /**
     * Only hides the toast view; its window stays added.
     */
    val toastHideRunnable = Runnable { toastView.isVisible = false }

    companion object {
        fun removeControlCenterView(manager: ControlCenterManager) {
            // The in-flight flag is claimed only when the panel is shown, because ||
            // short-circuits.
            if (!manager.centerShown || manager.centerViewRemoving.getAndSet(true)) {
                return
            }
            manager.uiScope.launch { manager.removeControlCenterViewTask() }
        }
    }

    /* ================= LAYOUT PARAMS ================= */

    val entranceLayoutParams = WindowManager.LayoutParams().apply {
        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older versions fall back to
        // TYPE_PHONE.
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE

        // The entrance never takes focus, and touches outside its bounds reach the windows behind
        // it.
        flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS

        format = PixelFormat.TRANSLUCENT // Không có biệt đông back ground, làm mất/trong suốt background
    }

    val centerLayoutParams = WindowManager.LayoutParams().apply {
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE

        // Without FLAG_NOT_FOCUSABLE, the panel window can take input focus, unlike the entrance
        // and toast.
        flags =
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN

        // The window spans the screen width, is the screen's height, is anchored top-left and is
        // locked to portrait.
        width = DimensionUtils.SCREEN_WIDTH
        height = screenHeight.value
        gravity = Gravity.START or Gravity.TOP

        format = PixelFormat.TRANSLUCENT
        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    }

    val toastLayoutParams = WindowManager.LayoutParams().apply {
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE
        flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    // The toast never receives touches, so it cannot block what lies under it.
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        format = PixelFormat.TRANSLUCENT // Không có biệt đông back ground, làm mất/trong suốt background
        // With BOTTOM gravity, y lifts the toast 120dp above the bottom edge.
        y = DimensionUtils.dpToPx(120)
    }

    init {
        entranceView.setOnTouchListener(TouchHandler(service, touchActionListener))
        controlCenterView.controlCenterListener = ControlCenterActionListener(this)

        // Entrance and toast windows only make sense once a control center is loaded; reload
        // repeats this check later.
        if (ControlCenterResourceManager.currentData != null) {
            addEntranceView()
            addToastView()
        }

        uiScope.launch { initialize() }
        startMediaSessionTracking()
    }

    fun addControlCenterView() {
        val tag = ControlCenterConstants.TAG
        // Only when the panel is not shown does getAndSet run, so the adding flag is claimed only
        // for a real add.
        val alreadyAdded = centerShown || centerViewAdding.getAndSet(true)
        if (alreadyAdded) return
        uiScope.launch { AddControlCenterViewTask(this@ControlCenterManager).run() }
        // No session manager yet means tracking has not been set up or has failed; starting it
        // also reports the current sessions.
        if (mediaSessionManager == null) {
            startMediaSessionTracking()
            return
        }
        try {
            val component = ComponentName(service, NotificationService::class.java)
            // Reading the sessions again lets the panel show current media each time it opens.
            onActiveMediaChanged(mediaSessionManager?.getActiveSessions(component))
        } catch (e: Exception) {
            val errorTag = ControlCenterConstants.TAG
        }
    }

    fun addEntranceView() {
        if (entranceShown || entranceViewAdding.getAndSet(true)) return

        uiScope.launch { AddEntranceViewTask(this@ControlCenterManager).run() }
    }

    fun addToastView() {
        if (toastShown || toastViewAdding.getAndSet(true)) return

        uiScope.launch { AddToastViewAction(this@ControlCenterManager).run() }
    }

    fun bringEntranceViewToFront() {
        // Uses the same flag as addEntranceView, so a bring-to-front and an add cannot both be in
        // flight.
        if (!entranceShown || entranceViewAdding.getAndSet(true)) return

        uiScope.launch { BringEntranceViewToFrontAction(this@ControlCenterManager).run() }
    }

    fun startMediaSessionTracking() {
        val tag = ControlCenterConstants.TAG
        val listenerEnabled = isNotificationListenerEnabled(service)
        // Set up happens at most once, and only with the notification listener enabled. Either
        // catch resets the manager to null so a later call can retry.
        if (mediaSessionManager == null && listenerEnabled) {
            val systemService = service.getSystemService(Context.MEDIA_SESSION_SERVICE)
            mediaSessionManager = systemService as? MediaSessionManager
            if (mediaSessionManager != null) {
                val component = ComponentName(service, NotificationService::class.java)
                try {
                    // Current sessions are reported first, then the listener is registered for
                    // later changes.
                    onActiveMediaChanged(mediaSessionManager?.getActiveSessions(component))
                    mediaSessionManager?.addOnActiveSessionsChangedListener(
                        sessionsListener,
                        component
                    )
                } catch (e: SecurityException) {
                    val errorTag = ControlCenterConstants.TAG
                    mediaSessionManager = null
                } catch (e: Exception) {
                    val errorTag = ControlCenterConstants.TAG
                    mediaSessionManager = null
                }
            }
        }
    }

    fun onActiveMediaChanged(list: List<MediaController>?) {
        val tag = ControlCenterConstants.TAG
        // A null list is passed to activeMediaChangedTask unchanged.
        activeMediaScope.launch { activeMediaChangedTask(list) }
    }

    fun removeEntranceView() {
        if (!entranceShown || entranceViewRemoving.getAndSet(true)) return
        uiScope.launch { removeEntranceViewBody() }
    }

    fun removeToastView() {
        if (!toastShown || toastViewRemoving.getAndSet(true)) return
        uiScope.launch { removeToastViewBody() }
    }

    fun showToast(text: String) {
        // Each call restarts the 2-second timer. A call at 0s and another at 1.5s hide the toast
        // at 3.5s.
        if (!toastShown) return
        toastView.binding.tvToast.text = text
        toastView.isVisible = true
        mainHandler.removeCallbacks(toastHideRunnable)
        mainHandler.postDelayed(toastHideRunnable, 2000L)
    }

    fun cancelToastHide() {
        if (hidePending) {
            val tag = ControlCenterConstants.TAG
        }
        hidePending = false
        mainHandler.removeCallbacks(hideToastTask)
    }


    fun removeControlCenterView() = removeControlCenterView(this)

    /** Removes every window and stops following media; the service is going away. */
    fun release() {
        removeControlCenterView()
        removeEntranceView()
        removeToastView()
        cancelToastHide()
        mediaController?.unregisterCallback(entranceTouchTask)
        mediaSessionManager?.removeOnActiveSessionsChangedListener(sessionsListener)
        // unregisterReceiver throws if the receiver was never registered; runCatching absorbs
        // that.
        runCatching { service.unregisterReceiver(broadcastReceiver) }
        // The removals above run on uiScope, cancelled below before they may start: take any
        // window still added off now.
        listOf<android.view.View>(controlCenterView, entranceView, toastView).forEach { view ->
            if (view.parent != null) runCatching { windowManager?.removeViewImmediate(view) }
        }
        // Cancelling uiScope also ends the closeEventFlow collection started in initialize.
        activeMediaScope.cancel()
        uiScope.cancel()
    }

    /**
     * Loads the control center in use and shows it: registers the panel's receiver once, rebuilds
     * the panel, and shows the entrance and toast windows when there is a control center.
     */
    suspend fun reload() {
        // Runs on the caller's dispatcher, IO when reached from initialize; only view changes
        // switch to Main.
        ControlCenterResourceManager.loadUsingControlCenter()
        withContext(Dispatchers.Main) {
            controlCenterView.refreshControlCenter()
            if (ControlCenterResourceManager.currentData != null) {
                addEntranceView()
                addToastView()
            } else {
                removeEntranceView()
                removeToastView()
            }
        }
    }

    /**
     * Loads first, then registers the receiver and builds the panel on Main, then reloads. The
     * collect after that suspends until uiScope is cancelled.
     */
    private suspend fun initialize() {
        ControlCenterResourceManager.loadUsingControlCenter()
        withContext(Dispatchers.Main) {
            ControlCenterReceiverRegistration(this@ControlCenterManager).register()
            // Builds the panel and its drag-to-close handling; the panel is not in a window yet.
            controlCenterView.initializeLayout()
        }
        reload()
        // Closing is requested through ControlCenter.sendCloseEvent.
        ControlCenterConstants.closeEventFlow.collect {
            // Each close event removes the panel on the main thread.
            withContext(Dispatchers.Main) { removeControlCenterView() }
        }
    }
}
