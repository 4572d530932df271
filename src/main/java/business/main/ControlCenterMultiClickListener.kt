/*
 * Shares one click listener across two screens by casting target according to kind. Kinds 0 and 1
 * need a ControlCenterSuccessActivity, and any other kind needs a
 * ComponentInstallBottomSheetDialog.
 */
package business.main

import androidx.core.view.isVisible

import android.view.View
import analytics.AnalyticsLogger
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import databinding.ComponentInstallBinding
import app.ui.binding.ControlCenterSuccessBinding

internal class ControlCenterMultiClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(p: View) {
        when (kind) {
            0 -> {
                (target as ControlCenterSuccessActivity).onBackPressed()
            }

            1 -> {
                val activity = target as ControlCenterSuccessActivity
                ((activity.binding as ControlCenterSuccessBinding).flGuideMask).isVisible = false
                ((activity.binding as ControlCenterSuccessBinding).ivBack).isVisible = true
                // Closing the guide logs guide_close with click_source set to ok_click before
                // asking for location permission.
                activity.successViewModel.toBundle().let {
                    it.putString("click_source", "ok_click")
                    AnalyticsLogger.logLayoutEvent(
                        "control_center", "guide_close", it
                    )
                }
                activity.requestLocationPermission()
            }

            else -> {
                val dialog = target as ComponentInstallBottomSheetDialog
                val bundle = dialog.buildAnalyticsBundle()
                AnalyticsLogger.logEvent("control_center_add_click", bundle)
                // binding must be present, so this works only while the sheet's views exist. A
                // current item of another type reaches the callback as null, and with no callback
                // set nothing happens.
                val currentData = dialog.binding!!.bannerView.currentData
                val data = currentData as? ControlCenterLocalComponentData
                val callback = dialog.viewModel.callback
                callback?.invoke(data)
            }
        }
    }
}
