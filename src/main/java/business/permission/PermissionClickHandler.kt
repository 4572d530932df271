/*
 * Function object for three click targets, chosen by perm, that receives the clicked item as its
 * argument. 0 closes the activity. 1 opens the overlay flow and logs a floating_window click.
 * Other values open the overlay flow and close the activity when its source is list.
 */
package business.permission

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import analytics.AnalyticsLogger
import com.lorvotec.shortcut.common.extension.ViewEvent

class PermissionClickHandler(
    val activity: ControlCenterPermissionActivity,
    val perm: Int) : Function1<Any?, Unit> {

    override fun invoke(p0: Any?) {
        when (perm) {
            0 -> {
                val icon = p0 as AppCompatImageView
                activity.finish()
            } 1 -> {
                val view = p0 as AppCompatTextView
                activity.launchOverlay()
                val bundle = activity.sourceParams().toBundle()
                bundle.putString("click_source", "floating_window")
                AnalyticsLogger.logLayoutEvent(
                    "control_center",
                    "guide_set_click",
                    bundle
                )
            }
            else -> {
                // This is a nullable cast, so a null argument passes without throwing.
                val event = p0 as ViewEvent<*>?
                activity.launchOverlay()
                if ((activity.source == "list")) {
                    activity.finish()
                }
            }
        }
    }
}
