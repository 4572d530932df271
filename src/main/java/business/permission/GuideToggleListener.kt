/*
 * Click handler for the two section headers of the permission screen, with perm picking the
 * section. Each click flips a boolean on the activity and swaps the header's arrow icon. It then
 * collapses or expands every view in that section through the activity's static helpers. Perm 0
 * drives the float-window and battery rows under permissionExpanded. Any other value drives the
 * location, system-write, notification-listener, policy-access and camera rows plus the step 3
 * text under stepsExpanded. The flag, icon and view calls change together, so a row added to a
 * section needs both a collapse and an expand call.
 */
package business.permission

import android.view.View
import app.ui.binding.PermissionActivityBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

class GuideToggleListener(
    val activity: ControlCenterPermissionActivity,
    val perm: Int
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (perm) {
            0 -> {
                // Branch on the state before toggling
                val wasExpanded = activity.permissionExpanded
                activity.permissionExpanded = !wasExpanded
                // Example: permissionExpanded false becomes true, the arrow turns down and both
                // rows collapse; the next click sets false, the arrow turns up and the rows
                // expand. So a true flag pairs with collapsed rows.
                if (!wasExpanded) {
                    (activity.binding as PermissionActivityBinding).ivStep2Arrow
                        .setImageResource(R.drawable.ic_control_center_guide_arrowdown)
                    ControlCenterPermissionActivity.collapseViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llFloatWindow
                    )
                    ControlCenterPermissionActivity.collapseViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llIgnoreBattery
                    )
                } else {
                    (activity.binding as PermissionActivityBinding).ivStep2Arrow
                        .setImageResource(R.drawable.ic_control_center_guide_arrowup)
                    ControlCenterPermissionActivity.expandViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llFloatWindow
                    )
                    ControlCenterPermissionActivity.expandViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llIgnoreBattery
                    )
                }
            } else -> {
                // Same toggle as perm 0 on a separate flag, so the two sections open and close
                // independently.
                val wasExpanded = activity.stepsExpanded
                activity.stepsExpanded = !wasExpanded
                // Example: stepsExpanded false becomes true, ivStep3Arrow shows the down arrow and
                // all six views collapse.
                if (!wasExpanded) {
                    (activity.binding as PermissionActivityBinding).ivStep3Arrow
                        .setImageResource(R.drawable.ic_control_center_guide_arrowdown)
                    ControlCenterPermissionActivity.collapseViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llLocation
                    )
                    ControlCenterPermissionActivity.collapseViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llSystemWrite
                    )
                    ControlCenterPermissionActivity.collapseViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llNotificationListener
                    )
                    ControlCenterPermissionActivity.collapseViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llNotificationPolicyAccess
                    )
                    ControlCenterPermissionActivity.collapseViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llCamera
                    )
                    // The step 3 text view collapses with the rows, so the whole section body
                    // hides at once.
                    ControlCenterPermissionActivity.collapseViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).tvStep3Content
                    )
                } else {
                    (activity.binding as PermissionActivityBinding).ivStep3Arrow
                        .setImageResource(R.drawable.ic_control_center_guide_arrowup)
                    ControlCenterPermissionActivity.expandViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llLocation
                    )
                    ControlCenterPermissionActivity.expandViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llSystemWrite
                    )
                    ControlCenterPermissionActivity.expandViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llNotificationListener
                    )
                    ControlCenterPermissionActivity.expandViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llNotificationPolicyAccess
                    )
                    ControlCenterPermissionActivity.expandViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).llCamera
                    )
                    ControlCenterPermissionActivity.expandViewPermission(
                        activity, (activity.binding as PermissionActivityBinding).tvStep3Content
                    )
                }
            }
        }
    }
}
