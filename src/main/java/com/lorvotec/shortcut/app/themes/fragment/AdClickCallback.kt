/*
 * Routes two callbacks from a host dialog fragment by an integer kind. A fragment result dismisses
 * one of three preview dialogs, and an item click flags one of nine download fragments to reload
 * its ad. Each branch casts host directly, so kind must match the host's concrete class or the
 * cast throws.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.ui.ItemClickListener
import com.lorvotec.widget.dialog.BaseDialogFragment

class AdClickCallback(
    private val host: BaseDialogFragment,
    private val kind: Int
) : ItemClickListener, FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val host = host
        when (kind) {
            4 -> (host as FindMoreThemePreviewDialog).dismissSafely()
            5 -> (host as ThemeLibraryPreviewFragment).dismissSafely()
            else -> (host as ThemePreviewFragment).dismissSafely()
        }
    }

    /**
     * Kinds 4 and 5 have no branch here and fall to the else branch, which expects a
     * ThemePreDownloadTwoFragment host.
     */
    override fun onItemClick() {
        when (kind) {
            0 -> (host as ThemeDownloadFragment).needsAdRefresh = true
            1 -> (host as ThemeDownloadOneFragment).pendingAdLoad = true
            2 -> (host as ThemeDownloadThreeFragment).adPending = true
            3 -> (host as ThemeDownloadTwoFragment).needsAdLoad = true
            6 -> (host as ThemePreDownloadFourFragment).needsAdReload = true
            7 -> (host as ThemePreDownloadFragment).adReloadPending = true
            8 -> (host as ThemePreDownloadOneFragment).pendingAdRefresh = true
            9 -> (host as ThemePreDownloadThreeFragment).pendingAdLoad = true
            else -> (host as ThemePreDownloadTwoFragment).adNeedsReload = true
        }
    }
}
