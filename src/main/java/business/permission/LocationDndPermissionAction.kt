/*
 * Implements PermissionCallback, whose onDismiss a row's settings button invokes. It drives a
 * location permission request and the do-not-disturb policy access screen.
 */
package business.permission

import android.content.Intent
import android.net.Uri
import androidx.work.impl.model.hasFineLocationPermission
import analytics.AnalyticsLogger

/**
 * perm 0 requests both location permissions unless fine location is already granted, and logs nothing.
 * Other values log do_not_disturb and open policy access settings.
 */
class LocationDndPermissionAction(
    val activity: ControlCenterPermissionActivity,
    val perm: Int,
 ) : PermissionCallback {

    override fun onDismiss() {
        when (perm) {
            0 -> {
                // With fine location already granted the click does nothing, so no launcher fires
                // and no result callback follows.
                if (!hasFineLocationPermission(activity)) {
                    try {
                        // Requesting coarse alongside fine lets the system offer approximate
                        // location.
                        activity.locationPermissionLauncher.launch(
                            arrayOf(
                                "android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.ACCESS_COARSE_LOCATION"
                            )
                        )
                    } catch (e1: Exception) {
                        // A launch failure is only printed, then the app's details page is tried.
                        // A second failure is printed too and the click ends silently.
                        e1.printStackTrace()
                        // Fall back to the app's system settings page
                        try {
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            intent.data = Uri.fromParts("package", activity.packageName, null)
                            activity.startActivity(intent)
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                }
            }

            else -> {
                val bundle = activity.sourceParams().toBundle()
                bundle.putString("click_source", "do_not_disturb")
                AnalyticsLogger.logLayoutEvent(
                    "control_center",
                    "guide_set_click",
                    bundle
                )
                val intent = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
                // Unlike the location branch, this intent carries no package URI; it opens the
                // system-wide list of apps with policy access.
                activity.dndLauncher.launch(intent)
            }
        }
    }
}
