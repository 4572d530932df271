/*
 * Handles taps on the two controls of a FloatPopDialogFragment: it logs a click event through the
 * fragment's activityRef, runs the fragment's confirmAction only for the positive control, and
 * then dismisses the dialog.
 */
package dialogs

import analytics.AnalyticsLogger
import android.view.View
import app.ui.OwnedDialog
import business.main.ControlCenterMainActivity
import business.main.ControlCenterObserveAction

class FloatPopButtonListener(
    val fragment: FloatPopDialogFragment,
    val dialog: OwnedDialog,
    val actionType: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0: close button, any other value: positive button
        when (actionType) {
            0 -> fragment.activityRef?.let {
                (it.target as ControlCenterMainActivity).viewModel.eventBundle().apply {
                    putString("click_source", "cancel")
                }.let { bundle -> AnalyticsLogger.logLayoutEvent("float_pop", "click", bundle) }
            }

            else -> {
                fragment.activityRef?.let {
                    (it.target as ControlCenterMainActivity).viewModel.eventBundle().apply {
                        putString("click_source", "enable")
                    }.let { bundle -> AnalyticsLogger.logLayoutEvent("float_pop", "click", bundle) }
                }
                fragment.confirmAction?.let { (it.b as ControlCenterObserveAction).invoke() }
            }
        }
        // Runs after either branch, so the dialog closes even when logging and the action were
        // skipped.
        dialog.dismiss()
    }
}
