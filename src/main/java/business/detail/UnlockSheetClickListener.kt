/*
 * Handles the actions of ControlCenterUnlockBottomSheetDialog. Kind 0 reports a coin unlock and
 * spends dialog.unlockCount coins. Kind 1 logs a subscription-entry click and opens the VIP screen
 * when the dialog has an activity, and other kinds dismiss the dialog on a false value. Every
 * branch returns Unit.
 */
package business.detail

import analytics.EventLogger


import repository.RewardRepository

import unnamed.EventReporter

class UnlockSheetClickListener(
    val dialog: ControlCenterUnlockBottomSheetDialog,
    val kind: Int
) : Function1<Any?, Any> {

    override fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            EventReporter.report("control_center", 4, dialog.viewModel.buildBundle())
            RewardRepository.instance.spendCoins(dialog.unlockCount)
            Unit
        }
        1 -> {
            EventLogger.logWithSource(
                "subs_entry", "click", dialog.viewModel.buildBundle(),
                "control_center_detail"
            )
            val activity = dialog.getActivity()
            if (activity != null) {
                com.lorvotec.shortcut.app.vip.VipActivity.start(activity, "control_center_detail")
            }
            Unit
        }
        else -> {
            // Only an explicit false dismisses; null and true leave the sheet open.
            // dismissAllowingStateLoss avoids the exception that dismiss throws after state is
            // saved.
            val it = value as Boolean?
            if (it == false) {
                dialog.dismissAllowingStateLoss()
            }
            Unit
        }
    }
}
