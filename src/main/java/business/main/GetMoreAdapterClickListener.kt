/*
 * Item-click callback for a BaseQuickAdapter: on any row tap, regardless of position, it logs
 * getmore_click with the success view model's bundle, asks the tracked control-center activity, if
 * present, to show its unlock dialog, then finishes ControlCenterSuccessActivity.
 */
package business.main

import analytics.AnalyticsLogger
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.common.utils.ActivityTracker

class GetMoreAdapterClickListener(
    private val activity: ControlCenterSuccessActivity
) : Function3<BaseQuickAdapter<*, *>, View, Int, Unit> {
    override fun invoke(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        int: Int
    ) {
        AnalyticsLogger.logLayoutEvent(
            "control_center",
            "getmore_click",
            activity.successViewModel.toBundle()
        )
        ActivityTracker.getControlCenterActivity()?.showUnlockDialog()
        activity.finish()
    }
}
