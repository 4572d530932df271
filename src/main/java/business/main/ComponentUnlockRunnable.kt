/*
 * Runs deferred UI work for the component-unlock dialog and the success screen, switched on an
 * integer kind. Each kind casts target to one type, so a caller that pairs a kind with the wrong
 * target gets a ClassCastException when the runnable runs.
 */
package business.main

import androidx.core.view.isVisible
import app.ui.binding.ComponentUnlockBinding

/**
 * Posted work of the control center screens; [kind] picks it and the type [target] must have:
 * 1 refreshes the pages of a ComponentUnlockBottomSheetDialog after an item was removed, 3 shows
 * the guide arrow of a ControlCenterSuccessActivity once it has been laid out.
 */
class ComponentUnlockRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val dialog = target as ComponentUnlockBottomSheetDialog
                val pager = (dialog.binding as ComponentUnlockBinding?)?.carousel?.viewPager2 ?: return
                // A tiny fake drag back and forth makes the pager rebind its pages.
                if (pager.beginFakeDrag()) {
                    pager.fakeDragBy(-1f)
                    pager.fakeDragBy(1f)
                    pager.endFakeDrag()
                }
            }
            else -> {
                // Every kind other than 1 lands here, not only 3.
                val activity = target as ControlCenterSuccessActivity
                activity.binding.ivArrow.isVisible = true
            }
        }
    }
}
