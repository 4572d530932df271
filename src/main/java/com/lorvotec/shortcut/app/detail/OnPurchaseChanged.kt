/*
 * On a validated purchase, hides the purchase frame if it is shown and marks the current theme
 * unlocked.
 */
package com.lorvotec.shortcut.app.detail

import androidx.core.view.isVisible

internal fun ThemeDetailActivity.onPurchaseChanged(isPurchaseValidated: Boolean) {
    if (isPurchaseValidated) {
        if (binding.flPurchase.isVisible) {
            binding.flPurchase.isVisible = false
        }

        // A null current theme returns before unlocking; a false flag does nothing.
        iconViewModel.markUnlocked(currentTheme ?: return)
    }
}
