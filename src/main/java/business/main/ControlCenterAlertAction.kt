/*
 * Handles the left button of the control center's alert dialog in one of two modes fixed at
 * construction, and dismisses the dialog in both.
 */
package business.main

import androidx.core.view.isVisible

import analytics.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ControlCenterMainBinding
import app.ui.OwnedDialog
import kotlinx.coroutines.launch

internal class ControlCenterAlertAction(private val editMode: Boolean, private val activity: ControlCenterMainActivity) {
    fun onAlertLeftClick(dialog: OwnedDialog) {
        // In edit mode it starts the left-click flow and restores the non-edit layout. Otherwise
        // it logs a reset event with click_source set to reset and resets the control center view.
        if (editMode) {
            activity.lifecycleScope.launch { runLeftClickFlow(activity) }
            ((activity.binding as ControlCenterMainBinding).llEdit).isVisible = true
            ((activity.binding as ControlCenterMainBinding).clBottom).isVisible = true
            ((activity.binding as ControlCenterMainBinding).llEditLayout).isVisible = false
        } else {
            val bundle = activity.viewModel.buildAnalyticsBundle()
            bundle.putString("click_source", "reset")
            AnalyticsLogger.logLayoutEvent(
                "control_center", "resetpop_click", bundle
            )
            (activity.binding as ControlCenterMainBinding).controlCenterView.reset(activity.lifecycleScope)
        }
        dialog.dismiss()
    }
}
