/*
 * View-click callback that logs getmore_click with the success view model's bundle, asks the
 * tracked control-center activity, if one exists, to show its unlock dialog, and then finishes
 * ControlCenterSuccessActivity.
 */
package business.main

import analytics.AnalyticsLogger
import android.view.View
import com.lorvotec.shortcut.common.utils.ActivityTracker

// Mode 0 handles the image click, any other mode the layout click; both do the same work.
class GetMoreViewClickHandler(
    private val activity: ControlCenterSuccessActivity,
    private val mode: Int
) : Function1<View, Unit> {
    /**
     * The clicked view is never read; only mode selects a branch, and both branches run the same
     * three steps in the same order.
     */
    override fun invoke(view: View) {
        if (mode != 0) {
            AnalyticsLogger.logLayoutEvent(
                "control_center",
                "getmore_click",
                activity.successViewModel.toBundle()
            )
            ActivityTracker.getControlCenterActivity()?.showUnlockDialog()
            activity.finish()
            return
        }
        AnalyticsLogger.logLayoutEvent(
            "control_center",
            "getmore_click",
            activity.successViewModel.toBundle()
        )
        ActivityTracker.getControlCenterActivity()?.showUnlockDialog()
        activity.finish()
    }
}
