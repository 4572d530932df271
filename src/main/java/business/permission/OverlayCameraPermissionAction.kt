/*
 * Settings-button action for three permission rows, chosen by perm: 0 floating window, 1 system
 * write settings, and any other value camera. Every branch first logs a guide_set_click event
 * tagged with its own click_source, then hands off. Overlay goes to the activity's launchOverlay,
 * write settings to an intent on overlayLauncher, and camera to a runtime request.
 */
package business.permission

import android.content.Intent
import android.net.Uri
import analytics.AnalyticsLogger
import androidx.core.content.ContextCompat

class OverlayCameraPermissionAction(
    val activity: ControlCenterPermissionActivity,
    val perm: Int) :
    PermissionCallback {

    override fun onDismiss() {
        when (perm) {
            0 -> {
                val bundle = activity.sourceParams().toBundle()
                bundle.putString("click_source", "floating_window_permission")
                AnalyticsLogger.logLayoutEvent(
                    "control_center",
                    "guide_set_click",
                    bundle
                )

                activity.launchOverlay()
            }

            1 -> {
                val bundle = activity.sourceParams().toBundle()
                bundle.putString("click_source", "change_system_setting")
                AnalyticsLogger.logLayoutEvent(
                    "control_center",
                    "guide_set_click",
                    bundle
                )

                // The write-settings intent goes through overlayLauncher, so its result arrives in
                // the callback that launcher was registered with.
                val intent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
                intent.data = Uri.parse("package:" + activity.packageName)
                activity.overlayLauncher.launch(intent)
            }

            else -> {
                val bundle = activity.sourceParams().toBundle()
                bundle.putString("click_source", "camera")
                AnalyticsLogger.logLayoutEvent(
                    "control_center",
                    "guide_set_click",
                    bundle
                )
                // 0 is PackageManager.PERMISSION_GRANTED, so any other value means camera access
                // is missing and a request follows.
                val needRequestPermission = ContextCompat.checkSelfPermission(
                    activity,
                    "android.permission.CAMERA"
                ) != 0

                if (needRequestPermission) {
                    activity.cameraPermissionLauncher.launch("android.permission.CAMERA")
                }
            }
        }
    }
}
