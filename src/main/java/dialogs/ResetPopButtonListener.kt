/*
 * Handles the two buttons of a TwoButtonDialogFragment by delegating to the fragment's callback; a
 * null callback makes either tap do nothing.
 */
package dialogs

import analytics.AnalyticsLogger
import android.view.View
import app.ui.OwnedDialog

class ResetPopButtonListener(
    val fragment: TwoButtonDialogFragment,
    val dialog: OwnedDialog,
    val actionType: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0: right button, any other value: left button
        when (actionType) {
            0 -> {
                fragment.callback?.let {
                    // Outside edit mode the tap is logged with the source continue; in edit mode
                    // only the dismissal runs.
                    if (!it.editMode) {
                        it.activity.viewModel.eventBundle().apply {
                            putString("click_source", "continue")
                        }.let { bundle ->
                            AnalyticsLogger.logLayoutEvent("control_center", "resetpop_click", bundle)
                        }
                    }
                    dialog.dismiss()
                }
            }
            else -> {
                // This branch does not dismiss the dialog itself; it hands the dialog to
                // onAlertLeftClick.
                fragment.callback?.onAlertLeftClick(dialog)
            }
        }
    }
}
