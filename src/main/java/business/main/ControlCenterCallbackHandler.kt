/*
 * Implements the control center callback but acts only on component clicks; every other callback
 * is empty. The kind passed at construction picks the behavior. Kind 0 forwards the component to
 * the main activity's saveControlCenterState. Any other kind restarts the app at the splash
 * screen, carrying the clicked component.
 */
package business.main

import androidx.work.impl.model.app
import androidx.work.impl.model.startActivitySafely
import android.content.ContextWrapper
import android.content.Intent
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.listener.LocationPermissionAction
import com.zalrara.controlcenter.listener.ControlCenterCallback

internal class ControlCenterCallbackHandler(private val context: ContextWrapper, private val kind: Int) :
    ControlCenterCallback {
    override fun onPanelShow() {
    }

    override fun onPanelHide() {
    }

    override fun onPanelExpand() {
    }

    override fun onPanelCollapse() {
    }

    override fun onLocationPermissionRequest(action: LocationPermissionAction, status: String?) {
    }

    override fun onComponentClick(componentData: ControlCenterLocalComponentData?, status: String?) {
        when (kind) {
            // Kind 0 requires the context to be ControlCenterMainActivity, or the cast throws.
            0 -> {
                (context as ControlCenterMainActivity).saveControlCenterState(componentData)
            }

            else -> {
                // Both the status and the component travel as extras, so both are needed;
                // otherwise the click is ignored.
                if (null != status && componentData != null) {
                    RemoteConfigs.clearCache()
                    val application = app
                    // This branch requires the context to be ShortCutApplication.
                    startActivitySafely(
                        context as ShortCutApplication,
                        Intent(
                            application, SplashActivity::class.java
                        ).apply {
                            putExtra("source", "control_center")
                            // NEW_TASK is required when starting an activity from a non-activity
                            // context. CLEAR_TASK drops the existing task, so the splash screen
                            // starts a fresh one.
                            flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            putExtra("extra_control_center_main_key", status)
                            putExtra("extra_control_center_component_data", componentData)
                        })
                }
            }
        }
    }

    override fun onEditClick() {
    }

    override fun onSettingsClick() {
    }

    override fun onPermissionGranted() {
    }

    override fun onShowTypeChange(showType: Int) {
    }

    override fun onPermissionDenied() {
    }
}
