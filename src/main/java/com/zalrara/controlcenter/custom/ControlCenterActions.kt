/*
 * Turns taps on the control-center panel into system actions and analytics events.
 * ControlCenterActions implements ComponentCallback for a ControlCenterView. Each callback does
 * one of three things: forwards a command to the view's listener, opens a settings screen through
 * view.launchFeatureIntent, or toggles a device state such as ringer mode, torch, do-not-disturb
 * or auto-rotate, asking for a missing permission first. Most paths end in reportPanelClick, which
 * finds the matching component in ControlCenterResourceManager.currentData and logs a panel_click
 * event, but only when a global callback handler is registered. Toggle state lives on the view
 * (silent flag, camera id, auto-rotate flag, status job).
 */
package com.zalrara.controlcenter.custom

import com.tiktok.appevents.a_2.Companion.R as startActivitySafely

import analytics.AnalyticsLogger
import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.AlarmClock
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.manager.NotificationHelper
import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.core.ControlCenterActionListener
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.listener.LocationPermissionAction
import com.zalrara.controlcenter.screencapture.ScreenCaptureActivity
import com.zalrara.controlcenter.service.MediaProjectService
import com.zalrara.controlcenter.tool.AppScope
import com.zalrara.controlcenter.tool.calculatorPackages
import com.zalrara.dexter.PermissionRequest
import com.tiktok.appevents.a_2
import controlcenter2.ComponentCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps nothing but the view, so every toggle reads and writes flags such as isLocked,
 * doNotDisturb and autoRotate on the view itself.
 */
class ControlCenterActions(private val view: ControlCenterView) : ComponentCallback {

    override fun onMediaNext() {
        // The listener interprets the action string; with a null listener nothing happens here,
        // but the click is still reported below against the media component the view finds.
        view.controlCenterListener?.onControlAction("action_media_control_next")
        reportPanelClick(ControlCenterResourceManager.currentData, view.findMediaComponentData())
    }

    override fun onMediaPrevious() {
        view.controlCenterListener?.onControlAction("action_media_control_pre")
        reportPanelClick(ControlCenterResourceManager.currentData, view.findMediaComponentData())
    }

    /**
     * Opens the system airplane-mode screen rather than switching the mode. The click is reported
     * against the first component of type 1, the same lookup used by the wireless, Bluetooth and
     * Wi-Fi handlers.
     */
    override fun openAirplaneSettings() {
        view.launchFeatureIntent(
            Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS),
            null
        )
        reportPanelClick(
            ControlCenterResourceManager.currentData,
            view.controlCenterData?.componentLocalList?.firstOrNull { it.componentType == 1 }
        )
    }

    override fun openWirelessSettings() {
        view.launchFeatureIntent(
            Intent(Settings.ACTION_WIRELESS_SETTINGS),
            null
        )
        reportPanelClick(
            ControlCenterResourceManager.currentData,
            view.controlCenterData?.componentLocalList?.firstOrNull { it.componentType == 1 }
        )
    }

    /**
     * Only forwarded to the global callback handler; no click is reported and the panel stays
     * open.
     */
    override fun onLocationPermissionAction(action: LocationPermissionAction, message: String?) {
        ControlCenterConstants.callbackHandler?.onLocationPermissionRequest(action, message)
    }

    override fun onComponentClick(
        component: ControlCenterLocalComponentData?,
        scene: String?
    ) {
        // The panel is dismissed before the host handles the click, and the host receives only the
        // key of the current data, not the whole data object.
        view.controlCenterListener?.onDismissRequested()
        ControlCenterConstants.callbackHandler?.onComponentClick(component, ControlCenterResourceManager.currentData?.key)
        reportPanelClick(ControlCenterResourceManager.currentData, component)
    }

    override fun onListenerClose() {
        // Dismisses without reporting a click.
        view.controlCenterListener?.onDismissRequested()
    }


    override fun toggleBluetooth() {
        // On devices without Bluetooth nothing opens, yet the click is still reported below.
        if (view.context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            // From Android 12 (S) the settings screen opens directly. Older versions first ask for
            // BLUETOOTH_ADMIN and open it only when that request returns no denials; otherwise a
            // denial message naming bluetooth is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                view.launchFeatureIntent(Intent(Settings.ACTION_BLUETOOTH_SETTINGS), null)
            } else {
                PermissionRequest.from(view.context).apply {
                    permissions = listOf(Manifest.permission.BLUETOOTH_ADMIN)
                    listener = permissionListener("bluetooth") {
                        view.launchFeatureIntent(Intent(Settings.ACTION_BLUETOOTH_SETTINGS), null)
                    }
                }.apply()
            }
        }
        reportPanelClick(
            ControlCenterResourceManager.currentData,
            view.controlCenterData?.componentLocalList?.firstOrNull { it.componentType == 1 }
        )
    }

    override fun onMediaPlay() {
        view.controlCenterListener?.onControlAction("action_media_control_play")
        reportPanelClick(ControlCenterResourceManager.currentData, view.findMediaComponentData())
    }

    override fun onToolTileClick(componentType: Int) {
        // Dispatches on the component type number; a type not listed here does nothing but is
        // still reported after the when. Each branch may end in a settings or permission screen
        // instead of the action.
        when (componentType) {
            // Silent mode
            4 -> {
                // Toggling the ringer needs write-settings permission and then notification-policy
                // access. Each missing grant sends the user to its settings page instead of
                // toggling.
                if (!Settings.System.canWrite(view.context)) {
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent.data = Uri.parse("package:${view.context.packageName}")
                    view.launchFeatureIntent(intent, null)
                } else {
                    val notificationManager = view.notificationManager
                    if (notificationManager != null && !notificationManager.isNotificationPolicyAccessGranted) {
                        view.launchFeatureIntent(
                            Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS),
                            null
                        )
                    } else {
                        val audioManager = view.audioManager
                        if (audioManager != null) {
                            val result = runCatching {
                                // view.isLocked serves as the silent flag. A tap from false sets
                                // VIBRATE and flips the flag to true; a tap from true restores
                                // NORMAL and flips it to false.
                                val silent = view.isLocked
                                view.isLocked = !silent
                                if (!silent) {
                                    audioManager.ringerMode = AudioManager.RINGER_MODE_VIBRATE
                                } else {
                                    audioManager.ringerMode = AudioManager.RINGER_MODE_NORMAL
                                }
                            }
                            // Roll the state back when the ringer mode could not be changed
                            if (result.exceptionOrNull() != null) {
                                view.isLocked = !view.isLocked
                            }
                            // Any earlier status job is cancelled first, so rapid taps leave only
                            // one updater. The new job runs on the main dispatcher under its own
                            // SupervisorJob, so it is tied to no lifecycle and lives until it
                            // finishes or the next tap cancels it.
                            view.silentModeJob?.cancel()
                            view.silentModeJob = CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                                updateSilentModeStatus(view)
                            }
                        }
                    }
                }
            }

            // Flashlight
            8 -> {
                // The camera manager and the id of the first camera whose FLASH_INFO_AVAILABLE is
                // true are cached on the view, with currentLayoutKey holding that id. They are
                // looked up again only while either is null.
                if (view.cameraManager == null || view.currentLayoutKey == null) {
                    view.cameraManager = view.context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager

                    // A failure while reading camera ids or characteristics is swallowed.
                    // currentLayoutKey then stays null, so the next tap retries the lookup.
                    try {
                        view.currentLayoutKey = view.cameraManager?.cameraIdList?.find {
                            view.cameraManager?.getCameraCharacteristics(it)
                                ?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
                        }
                    } catch (_: Throwable) {
                    }
                }
                // The toggle runs in AppScope, so this method returns before the torch actually
                // changes.
                AppScope.launch {
                    view.toggleTorch()
                }
            }

            // Do not disturb
            5 -> {
                // Unlike silent mode, this needs only notification-policy access, not
                // write-settings permission.
                val notificationManager = view.notificationManager
                if (notificationManager != null && !notificationManager.isNotificationPolicyAccessGranted) {
                    view.launchFeatureIntent(
                        Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS),
                        null
                    )
                } else {
                    try {
                        // When view.doNotDisturb is true the filter returns to ALL, otherwise it
                        // becomes NONE. This branch does not flip view.doNotDisturb itself, and
                        // any error from setInterruptionFilter is ignored without a message.
                        if (view.doNotDisturb) {
                            notificationManager?.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
                        } else {
                            notificationManager?.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)
                        }
                    } catch (_: Throwable) {
                    }
                }
            }

            // Auto-rotate
            3 -> {
                // Auto-rotate needs write-settings permission; without it the user is sent to that
                // page and nothing changes.
                if (!Settings.System.canWrite(view.context)) {
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent.data = Uri.parse("package:${view.context.packageName}")
                    view.launchFeatureIntent(intent, null)
                } else {
                    // The flag is flipped before writing, and the written value follows the new
                    // flag: a tap from false stores 1 in ACCELEROMETER_ROTATION, a tap from true
                    // stores 0.
                    view.autoRotate = !view.autoRotate
                    Settings.System.putInt(
                        view.context.contentResolver,
                        Settings.System.ACCELEROMETER_ROTATION,
                        if (view.autoRotate) 1 else 0
                    )
                    view.updateAutoRotateStatus()
                }
            }

            // Battery saver
            32 -> {
                val intentBatterySaver = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
                // Falls back to the general settings screen when nothing resolves
                // ACTION_BATTERY_SAVER_SETTINGS. The no_feature text is passed to
                // launchFeatureIntent here, where most other calls pass null.
                val launchIntent =
                    if (intentBatterySaver.resolveActivity(view.context.packageManager) != null) {
                        intentBatterySaver
                    } else {
                        Intent(Settings.ACTION_SETTINGS)
                    }
                view.launchFeatureIntent(launchIntent, view.context.getString(R.string.no_feature))
            }

            // Screen capture
            14 -> {
                // Below Android 13 (TIRAMISU), capturing needs WRITE_EXTERNAL_STORAGE. Without it,
                // the capture activity starts only from the permission callback, and the panel is
                // dismissed right after the request rather than after the grant.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        view.context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    PermissionRequest.from(view.context).apply {
                        permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        listener = permissionListener("file storage") {
                            view.launchFeatureIntent(
                                Intent(view.context, ScreenCaptureActivity::class.java)
                                    .putExtra("control_center_service_action", "action_start_capture"),
                                null
                            )
                        }
                    }.apply()
                    view.controlCenterListener?.onDismissRequested()
                } else {
                    // With the permission held, or on Android 13 and later, the capture activity
                    // opens directly with the action_start_capture extra.
                    view.launchFeatureIntent(
                        Intent(
                            view.context,
                            ScreenCaptureActivity::class.java
                        ).apply {
                            putExtra(
                                "control_center_service_action",
                                "action_start_capture"
                            )
                        },
                        null
                    )
                }
            }

            // Screen record
            15 -> {
                // Requires the view's listener to be a ControlCenterActionListener or null. Null
                // skips the whole tile; any other type makes this cast throw ClassCastException.
                val listener = view.controlCenterListener as ControlCenterActionListener?
                if (listener != null) {
                    val mediaActive = listener.manager.mediaActive
                    val service = listener.manager.service
                    // When manager.mediaActive is true, the tile sends action_stop_screen_record
                    // to MediaProjectService instead of starting anything.
                    if (mediaActive) {
                        val intent = Intent(
                            service,
                            MediaProjectService::class.java
                        ).apply {
                            putExtra(
                                "control_center_service_action",
                                "action_stop_screen_record"
                            )
                        }
                        // On Android 8 (O) and later the service is started through
                        // NotificationHelper.startControlCenterService, below that with a plain
                        // startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationHelper.startControlCenterService(service, intent)
                        } else {
                            service.startService(intent)
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                            service,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Starting from the service context needs FLAG_ACTIVITY_NEW_TASK.
                        // CLEAR_TOP brings an existing ScreenCaptureActivity in that task to the
                        // top instead of stacking another.
                        val intent = Intent(
                            service,
                            ScreenCaptureActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            putExtra(
                                "control_center_service_action",
                                "action_start_screen_record"
                            )
                        }
                        service.startActivity(intent)
                        listener.manager.touchActionListener.cancelTouch()
                    } else {
                        // Below Android 13 without storage permission, only a request is made,
                        // with a new ControlCenterActionListener on the same manager as its
                        // listener; recording does not start on this tap.
                        PermissionRequest.from(service).apply {
                            permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            this.listener = ControlCenterActionListener(listener.manager)
                        }.apply()
                    }
                    // Runs on every path through this branch once a listener exists, whichever
                    // action was taken.
                    listener.manager.touchActionListener.cancelTouch()
                }
            }

            // Settings
            13 -> {
                val intent = Intent(Settings.ACTION_SETTINGS)
                view.launchFeatureIntent(intent, null)
            }

            // Alarm clock
            9 -> {
                // Candidates are tried in order, and the first startActivity that does not throw
                // wins. The order is two ACTION_SHOW_ALARMS forms, the stock DeskClock class, then
                // the launch intent of each listed clock package that is installed.
                val candidates = ArrayList<Intent>()
                candidates.add(Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                candidates.add(
                    Intent(AlarmClock.ACTION_SHOW_ALARMS).apply {
                        addCategory(Intent.CATEGORY_DEFAULT)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
                candidates.add(
                    Intent(Intent.ACTION_MAIN).apply {
                        addCategory(Intent.CATEGORY_LAUNCHER)
                        setClassName("com.android.deskclock", "com.android.deskclock.DeskClock")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
                val packages = listOf(
                    "com.android.deskclock",
                    "com.sec.android.app.clockpackage",
                    "com.oneplus.deskclock",
                    "com.xiaomi.calendar",
                    "com.huawei.deskclock",
                    "com.oppo.clock"
                )
                // Packages without a launch intent, for example ones not installed, add no
                // candidate.
                for (pkg in packages) {
                    val launchIntent = view.context.packageManager.getLaunchIntentForPackage(pkg)
                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        candidates.add(launchIntent)
                    }
                }
                var started = false
                // A failure from one candidate is swallowed so the next is tried. The panel is
                // dismissed only on success; if every candidate throws, no_feature is shown and
                // the panel stays open.
                for (start in candidates) {
                    try {
                        view.context.startActivity(start)
                        started = true
                        break
                    } catch (_: Exception) {
                    }
                }
                if (started) {
                    view.controlCenterListener?.onDismissRequested()
                } else {
                    view.controlCenterListener?.showMessage(view.context.getString(R.string.no_feature))
                }
            }

            // Camera
            11 -> {
                // Camera and sound recorder pass null to launchFeatureIntent, unlike battery
                // saver, which passes the no_feature text.
                view.launchFeatureIntent(
                    Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA),
                    null
                )
            }

            // Sound recorder
            12 -> {
                view.launchFeatureIntent(
                    Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION),
                    null
                )
            }

            // Calculator
            10 -> {
                // Tried in three tiers. First comes the main-selector intent for
                // CATEGORY_APP_CALCULATOR, when something resolves it. Below Android 11 (R) comes
                // a scan of installed apps; from R onward, the fixed calculatorPackages list.
                val intentCalculator =
                    Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR)
                if (intentCalculator.resolveActivity(view.context.packageManager) != null) {
                    intentCalculator.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    view.context.startActivitySafely(intentCalculator)
                    view.controlCenterListener?.onDismissRequested()
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // The first package whose name contains "calculator", ignoring case, wins in
                    // the order the package manager returns. For example, org.app.CalculatorPro
                    // matches. Only that one package is tried, and if it has no launch intent
                    // no_feature is shown.
                    val installedApplications =
                        view.context.packageManager.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)
                    var packageName: String? = null
                    for (applicationInfo in installedApplications) {
                        if (applicationInfo.packageName.contains("calculator", true)) {
                            packageName = applicationInfo.packageName
                            break
                        }
                    }
                    val launchIntent = packageName?.let {
                        view.context.packageManager.getLaunchIntentForPackage(it)
                    }
                    if (launchIntent != null) {
                        view.launchFeatureIntent(launchIntent, null)
                    } else {
                        view.controlCenterListener?.showMessage(view.context.getString(R.string.no_feature))
                    }
                } else {
                    var started = false
                    // Stops at the first listed package that has a launch intent and dismisses the
                    // panel; if none has one, no_feature is shown.
                    for (packageName in calculatorPackages) {
                        val launchIntent =
                            view.context.packageManager.getLaunchIntentForPackage(packageName)
                        if (launchIntent != null) {
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            view.context.startActivitySafely(launchIntent)
                            view.controlCenterListener?.onDismissRequested()
                            started = true
                            break
                        }
                    }
                    if (!started) {
                        view.controlCenterListener?.showMessage(view.context.getString(R.string.no_feature))
                    }
                }
            }
        }
        // Reached after every branch, including ones that only opened a permission or settings
        // screen, so those count as panel clicks too.
        reportPanelClick(
            ControlCenterResourceManager.currentData,
            view.controlCenterData?.componentLocalList?.firstOrNull { it.componentType == componentType }
        )
    }


    override fun openWifiSettings() {
        // Opens Wi-Fi settings rather than toggling Wi-Fi, and reports the click against the
        // type-1 component like the other connectivity shortcuts.
        view.launchFeatureIntent(
            Intent(Settings.ACTION_WIFI_SETTINGS),
            null
        )
        reportPanelClick(
            ControlCenterResourceManager.currentData,
            view.controlCenterData?.componentLocalList?.firstOrNull { it.componentType == 1 }
        )
    }

    /**
     * Answers a permission request made from the panel: runs [onGranted], or shows that the
     * permission for [what] was denied.
     */
    private fun permissionListener(what: String, onGranted: () -> Unit) = PermissionRequest.Listener { result ->
        if (result.denied.isEmpty()) {
            onGranted()
        } else {
            // The what argument fills permission_denied_msg, for example "bluetooth" or "file
            // storage".
            view.controlCenterListener?.showMessage(view.context.getString(R.string.permission_denied_msg, what))
        }
    }

    /**
     * Reports a click for a component type without performing its action. A type absent from the
     * view's component list reports nothing.
     */
    fun clickComponentOfType(type: Int) {
        reportPanelClick(
            ControlCenterResourceManager.currentData,
            view.controlCenterData?.componentLocalList?.firstOrNull { it.componentType == type }
        )
    }

    /**
     * Logs nothing when no global callback handler is registered or when either argument is null.
     * A tile whose type is missing from componentLocalList therefore goes unreported.
     */
    fun reportPanelClick(
        data: ControlCenterData?,
        component: ControlCenterLocalComponentData?
    ) {
        if (ControlCenterConstants.callbackHandler == null) return
        if (data == null || component == null) return
        // True if any component of the same type in data's list is unlocked, not necessarily the
        // one passed in; a null list counts as locked. Example: a type-8 component with one
        // unlocked type-8 entry logs unlock_type "unlocked" and sub_type "8".
        val isUnlocked = data.componentLocalList?.any {
            it.componentType == component.componentType && it.isUnlocked
        } ?: false
        val formValues = Bundle().apply {
            // A null title becomes an empty name. The tab value is fixed, so every event from this
            // class carries control_center_panel.
            putString("name", data.title ?: "")
            putString("unlock_type", if (isUnlocked) "unlocked" else "ununlocked")
            putString("sub_type", component.componentType.toString())
            putString("tab", "control_center_panel")
        }
        AnalyticsLogger.logLayoutEvent(
            "control_center",
            "panel_click",
            formValues
        )
    }
}
