/*
 * One activity-result callback class that serves several launchers, chosen by perm. Each branch
 * casts the result to the type its launcher delivers: Boolean for 0, a map for 1, and
 * ActivityResult otherwise. The result's contents are never read. Each branch only asks the
 * activity to refresh a row through updatePersmission, so the refresh happens whether the user
 * granted or declined.
 */
package business.permission

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ui.binding.PermissionActivityBinding

class PermissionResultCallback(
    val activity: ControlCenterPermissionActivity,
    val perm: Int) :
    ActivityResultCallback<Any?> {

    override fun onActivityResult(p0: Any?) {

        when (perm) {
            0 -> {
                // A mismatch between perm and the launcher's result type throws ClassCastException
                // at this cast.
                var aBoolean = p0 as Boolean
                // Perm 0 refreshes the camera row and perm 1 the location row. Perms 3 to 6 map to
                // float window, battery, system write and notification listener, and any higher
                // value maps to policy access.
                ControlCenterPermissionActivity.updatePersmission(
                    activity,
                    (activity.binding as PermissionActivityBinding).cameraItem,
                    4
                )

            } 1-> {
                var map  = p0 as Map<*, *>
                ControlCenterPermissionActivity.updatePersmission(
                    activity,
                    (activity.binding as PermissionActivityBinding).locationItem,
                    4
                )

            }2 -> {
                val result = p0 as ActivityResult
                // Perm 2 passes a null item and 1 as the last argument, unlike the other branches,
                // which pass a row and 4.
                ControlCenterPermissionActivity.updatePersmission(activity, null, 1)
            }
            3 -> {
                val result = p0 as ActivityResult
                ControlCenterPermissionActivity.updatePersmission(
                    activity,
                    (activity.binding as PermissionActivityBinding).floatWindowItem,
                    4
                )
            }

            4 -> {
                val result = p0 as ActivityResult
                ControlCenterPermissionActivity.updatePersmission(
                    activity,
                    (activity.binding as PermissionActivityBinding).ignoreBatteryItem,
                    4
                )
            }

            5 -> {
                val result = p0 as ActivityResult
                ControlCenterPermissionActivity.updatePersmission(
                    activity,
                    (activity.binding as PermissionActivityBinding).systemWriteItem,
                    4
                )
            }

            6 -> {
                val result = p0 as ActivityResult
                ControlCenterPermissionActivity.updatePersmission(
                    activity,
                    (activity.binding as PermissionActivityBinding).notificationListenerItem,
                    4
                )
            }

            else -> {
                val result = p0 as ActivityResult
                ControlCenterPermissionActivity.updatePersmission(
                    activity,
                    (activity.binding as PermissionActivityBinding).notificationPolicyAccessItem,
                    4
                )
            }
        }
    }
}
