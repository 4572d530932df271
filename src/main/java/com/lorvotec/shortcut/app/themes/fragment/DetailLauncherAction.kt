/*
 * Runs the shared exit path of five theme pre-download dialogs when invoked as a plain callback.
 * The index picks which dialog type the target is cast to, and every branch then performs the same
 * steps in the same order. It raises the detail screen's unlock flag, reports that the theme
 * detail is opening with the host activity, dismisses the dialog and finishes that activity. It
 * does all of this only while the dialog is still attached to an activity.
 */
package com.lorvotec.shortcut.app.themes.fragment

import androidx.lifecycle.lifecycleScope
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.widget.dialog.BaseDialogFragment
import kotlinx.coroutines.launch

class DetailLauncherAction(
    private val target: BaseDialogFragment,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // Indexes 0 to 3 map to fixed dialog types, and any other value, negatives
                // included, falls to the last branch; a target of a different type makes this cast
                // throw ClassCastException.
                val f = target as ThemePreDownloadFourFragment
                // A detached dialog does nothing, which also keeps requireActivity below from
                // throwing.
                f.activity?.let {
                    f.lifecycleScope.launch {
                        ThemeDetailActivity.unlockFlow.value = true
                    }
                    ThemeDetailReporter.openThemeDetail(f.requireActivity())
                    // Wrapped so that a failed dismiss still lets the activity finish on the next
                    // line.
                    runCatching { f.dismissAllowingStateLoss() }
                    f.activity?.finish()
                }
            }
            1 -> {
                // Same steps as case 0, for a different dialog type.
                val f = target as ThemePreDownloadFragment
                f.activity?.let {
                    f.lifecycleScope.launch {
                        ThemeDetailActivity.unlockFlow.value = true
                    }
                    ThemeDetailReporter.openThemeDetail(f.requireActivity())
                    runCatching { f.dismissAllowingStateLoss() }
                    f.activity?.finish()
                }
            }
            2 -> {
                val f = target as ThemePreDownloadOneFragment
                f.activity?.let {
                    f.lifecycleScope.launch {
                        ThemeDetailActivity.unlockFlow.value = true
                    }
                    ThemeDetailReporter.openThemeDetail(f.requireActivity())
                    runCatching { f.dismissAllowingStateLoss() }
                    f.activity?.finish()
                }
            }
            3 -> {
                val f = target as ThemePreDownloadThreeFragment
                f.activity?.let {
                    f.lifecycleScope.launch {
                        ThemeDetailActivity.unlockFlow.value = true
                    }
                    ThemeDetailReporter.openThemeDetail(f.requireActivity())
                    runCatching { f.dismissAllowingStateLoss() }
                    f.activity?.finish()
                }
            }
            else -> {
                val f = target as ThemePreDownloadTwoFragment
                f.activity?.let {
                    f.lifecycleScope.launch {
                        ThemeDetailActivity.unlockFlow.value = true
                    }
                    ThemeDetailReporter.openThemeDetail(f.requireActivity())
                    runCatching { f.dismissAllowingStateLoss() }
                    f.activity?.finish()
                }
            }
        }
    }
}
