/*
 * Drives the permission guide. initView reads the source extra, gives each row's button an action
 * object and gives each step arrow a toggle listener; an integer argument picks the row or step.
 * Grants go out through the activity-result launchers declared here, and each launcher's callback
 * carries its own code. On return and on every onResume, rows are restyled from isGranted, which
 * asks the matching system API. The companion holds the shared restyling and the height animation
 * that opens and closes a step's rows.
 */
package business.permission

import android.Manifest
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.ui.binding.PermissionActivityBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.base.BaseActivity
import com.zalrara.controlcenter.tool.isNotificationListenerEnabled

/**
 * The control center's permission guide: one row per permission the panel uses, grouped in
 * step 2 (float window, battery) and step 3 (location, system settings, notification access,
 * Do Not Disturb access, camera). Each row's button opens the grant; rows show "Enable" once
 * granted. The extra "source" names the screen that opened the guide.
 */
class ControlCenterPermissionActivity : BaseActivity<PermissionActivityBinding>() {

    /** Analytics parameters of this guide: where it was opened from. */
    class SourceParams(val source: String?) {
        /**
         * A null source is reported as an empty string.
         */
        fun toBundle() = Bundle().apply { putString("source", source ?: "") }
    }

    var source: String? = null

    /** Step 2's rows are collapsed while this is true (see GuideToggleListener). */
    var permissionExpanded = false

    /** Step 3's rows are collapsed while this is true. */
    var stepsExpanded = false

    /**
     * Launchers are registered in field initializers, during construction, because the Activity
     * Result API refuses registration once the activity has started. Each callback passes its own
     * code: 0, 1, 2, 4, 6 or 7.
     */
    val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), { PermissionResultCallback(this, 0).onActivityResult(it) })

    /**
     * Takes an array of permissions and gets back one result per permission.
     */
    val locationPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), { PermissionResultCallback(this, 1).onActivityResult(it) })

    /** For the overlay and system-settings screens; every row is refreshed on return. */
    val overlayLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), { PermissionResultCallback(this, 2).onActivityResult(it) })

    val batteryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), { PermissionResultCallback(this, 4).onActivityResult(it) })

    val notificationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), { PermissionResultCallback(this, 6).onActivityResult(it) })

    val dndLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), { PermissionResultCallback(this, 7).onActivityResult(it) })

    override fun createBinding() = PermissionActivityBinding.inflate(layoutInflater)

    fun sourceParams() = SourceParams(source)

    /** Opens the system screen that lets this app draw over other apps. */
    fun launchOverlay() {
        // The package URI opens this app's own entry rather than the list of apps.
        overlayLauncher.launch(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Null when the opener passed no source extra.
        source = intent.getStringExtra("source")
        with(binding) {
            // The second argument picks which of the shared action class's rows this listener
            // serves; three classes split the seven rows between them.
            floatWindowItem.setOnSettingsClickListener(OverlayCameraPermissionAction(this@ControlCenterPermissionActivity, 0))
            systemWriteItem.setOnSettingsClickListener(OverlayCameraPermissionAction(this@ControlCenterPermissionActivity, 1))
            cameraItem.setOnSettingsClickListener(OverlayCameraPermissionAction(this@ControlCenterPermissionActivity, 2))
            locationItem.setOnSettingsClickListener(LocationDndPermissionAction(this@ControlCenterPermissionActivity, 0))
            notificationPolicyAccessItem.setOnSettingsClickListener(LocationDndPermissionAction(this@ControlCenterPermissionActivity, 1))
            ignoreBatteryItem.setOnSettingsClickListener(BatteryNotificationPermissionAction(this@ControlCenterPermissionActivity, 0))
            notificationListenerItem.setOnSettingsClickListener(BatteryNotificationPermissionAction(this@ControlCenterPermissionActivity, 1))
            // 0 toggles step 2 and 1 toggles step 3.
            ivStep2Arrow.setOnClickListener(GuideToggleListener(this@ControlCenterPermissionActivity, 0))
            ivStep3Arrow.setOnClickListener(GuideToggleListener(this@ControlCenterPermissionActivity, 1))
        }
    }

    override fun onResume() {
        super.onResume()
        // A grant may have changed in Settings while the guide was in the background.
        updatePersmission(this, null, 1)
    }

    /**
     * Rows are matched by identity against the binding's fields; any other row counts as not
     * granted.
     */
    private fun isGranted(item: NewPermissionItemLayout): Boolean = with(binding) {
        when (item) {
            floatWindowItem -> Settings.canDrawOverlays(this@ControlCenterPermissionActivity)
            // True when this package is exempt from battery optimization.
            ignoreBatteryItem -> (getSystemService(POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(packageName)
            // Either fine or coarse location is enough.
            locationItem -> hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
                hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            systemWriteItem -> Settings.System.canWrite(this@ControlCenterPermissionActivity)
            notificationListenerItem -> isNotificationListenerEnabled(this@ControlCenterPermissionActivity)
            notificationPolicyAccessItem ->
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).isNotificationPolicyAccessGranted
            cameraItem -> hasPermission(Manifest.permission.CAMERA)
            else -> false
        }
    }

    private fun hasPermission(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Every full refresh walks this list, so a row left out of it is never restyled on resume.
     */
    private fun allItems() = with(binding) {
        listOf(
            floatWindowItem, ignoreBatteryItem, locationItem, systemWriteItem,
            notificationListenerItem, notificationPolicyAccessItem, cameraItem
        )
    }

    companion object {
        /**
         * Shows whether [item]'s permission is granted; a null item refreshes every row (the
         * code says which launcher returned and is not otherwise read).
         */
        @JvmStatic
        fun updatePersmission(activity: ControlCenterPermissionActivity, item: NewPermissionItemLayout?, code: Int) {
            (item?.let { listOf(it) } ?: activity.allItems()).forEach {
                // Each row gets one of two styles, so a revoked grant goes back to the settings
                // style.
                if (activity.isGranted(it)) it.applyEnabledStyle() else it.applySettingsStyle()
            }
        }

        /** Slides [view] open to its content height. */
        @JvmStatic
        fun expandViewPermission(activity: ControlCenterPermissionActivity, view: View) {
            view.visibility = View.VISIBLE
            // The view is measured at the parent's exact width with unbounded height, so
            // measuredHeight is the full content height. The parent must already be laid out,
            // because a width of 0 measures a zero-wide view.
            view.measure(
                View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // The view grows from 0, and the listener built with 1 handles the end of the expand.
            animateHeight(view, 0, view.measuredHeight, PermissionCollapseAnimator(view, 1))
        }

        /** Slides [view] shut, then hides it. */
        @JvmStatic
        fun collapseViewPermission(activity: ControlCenterPermissionActivity, view: View) {
            // The view shrinks from its current laid-out height. A view that was never laid out
            // has height 0 and shows no visible animation.
            animateHeight(view, view.height, 0, PermissionCollapseAnimator(view, 0))
        }

        private fun animateHeight(view: View, from: Int, to: Int, listener: PermissionCollapseAnimator) {
            ValueAnimator.ofInt(from, to).apply {
                // Both directions take 300 ms.
                duration = 300L
                addUpdateListener {
                    // Each frame writes the height into the existing layout params, which must be
                    // non-null, and requestLayout makes the parent measure again.
                    view.layoutParams.height = it.animatedValue as Int
                    view.requestLayout()
                }
                addListener(listener)
                start()
            }
        }
    }
}
