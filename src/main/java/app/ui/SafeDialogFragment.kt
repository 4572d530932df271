package app.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

open class SafeDialogFragment : DialogFragment() {
    fun showSafely(manager: FragmentManager, tag: String) {
        // Nothing is shown once the manager's state is saved, and any exception from show is swallowed.
        if (!manager.isStateSaved) {
            try {
                show(manager, tag)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Dismiss failures are swallowed, so repeated calls never throw.
     */
    final override fun dismiss() {
        runCatching {
            super.dismiss()
        }
    }

    final override fun dismissAllowingStateLoss() {
        runCatching {
            super.dismissAllowingStateLoss()
        }
    }
}
