/*
 * Checks that ControlCenterPermissionActivity's rows follow the shadowed grant state. Camera is
 * granted and overlay drawing refused before the build, so the camera row must read Enable and the
 * overlay row Settings. Each settings-backed row's button is tapped in turn, and the action of the
 * activity it starts is compared. The location row instead records a runtime permission request.
 * Overlay drawing is then granted and the activity paused and resumed, which must refresh the
 * overlay row.
 */
package business.permission

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import start.AppHostRunner

/** The control center's permission guide: each row shows whether its grant is held, and its button opens the grant. */
@RunWith(AppHostRunner::class)
class ControlCenterPermissionTest {

    @Test
    fun rowsShowTheirGrantAndOpenTheirSettingsScreens() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowSettings.setCanDrawOverlays(false)
        val intent = Intent(app, ControlCenterPermissionActivity::class.java).putExtra("source", "control_center")
        val controller = Robolectric.buildActivity(ControlCenterPermissionActivity::class.java, intent).setup()
        val activity = controller.get()
        val b = activity.binding
        // Reads a row's button text, which reflects whether its grant is held.
        fun shown(item: NewPermissionItemLayout) = item.binding.tvSettings.text.toString()
        // Each row names its permission and what it is for.
        assertEquals(app.getString(R.string.cc_permission_overlay), b.floatWindowItem.binding.tvMain.text.toString())
        assertEquals(app.getString(R.string.cc_permission_camera_sub), b.cameraItem.binding.tvSub.text.toString())
        // A held grant reads Enable; a missing one reads Settings.
        assertEquals(app.getString(R.string.enable), shown(b.cameraItem))
        assertEquals(app.getString(R.string.settings), shown(b.floatWindowItem))

        // Pairs each row with the Settings action its button is expected to start.
        val rows = listOf(
            b.floatWindowItem to Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            b.systemWriteItem to Settings.ACTION_MANAGE_WRITE_SETTINGS,
            b.ignoreBatteryItem to Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
            b.notificationListenerItem to Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
            b.notificationPolicyAccessItem to Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
        )
        for ((row, action) in rows) {
            row.binding.tvSettings.performClick()
            // nextStartedActivity consumes the intent, so each row's check sees only the intent
            // from its own tap.
            assertEquals(action, shadowOf(activity).nextStartedActivity?.action)
        }
        // Location is a runtime permission: its row asks for it in place.
        b.locationItem.binding.tvSettings.performClick()
        // lastRequestedPermission holds the most recent permission request made by the activity.
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        // Granted in Settings while the guide was in the background: the row reads Enable on return.
        ShadowSettings.setCanDrawOverlays(true)
        // The rows are read again on resume, so a pause and resume picks up the changed grant.
        controller.pause().resume()
        assertEquals(app.getString(R.string.enable), shown(b.floatWindowItem))
        // Drains posted work before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
