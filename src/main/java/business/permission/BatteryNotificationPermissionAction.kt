/*
 * Handles the settings-button press for two permission rows, chosen by perm. Each branch copies
 * the activity's source parameters into a bundle and tags it with a click_source. It logs a
 * guide_set_click event, then launches a system settings intent through one of the activity's
 * result launchers.
 */
package business.permission

import android.content.Intent
import android.net.Uri
import analytics.AnalyticsLogger

class BatteryNotificationPermissionAction(
    val activity: ControlCenterPermissionActivity,
    val perm: Int) :
    PermissionCallback {

    override fun onDismiss() {
        // Zero selects the battery-optimization request; any other value, not only 1, selects
        // notification listener settings.
        when (perm) {
            0 -> {
                val bundle = activity.sourceParams().toBundle()
                bundle.putString("click_source", "ignore_bettary_permission")
                AnalyticsLogger.logLayoutEvent(
                    "control_center",
                    "guide_set_click",
                    bundle
                )

                val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                intent.data = Uri.parse("package:" + activity.packageName)
                activity.batteryLauncher.launch(intent)
            }
            else -> {
                val bundle = activity.sourceParams().toBundle()
                bundle.putString("click_source", "notification_access")
                AnalyticsLogger.logLayoutEvent(
                    "control_center",
                    "guide_set_click",
                    bundle
                )

                val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                activity.notificationLauncher.launch(intent)
            }
        }
    }
}
