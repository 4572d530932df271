/*
 * After a successful purchase, hides the purchase frame, unlocks the current theme and logs a
 * payment success event tagged with the pager's current page.
 */
package com.lorvotec.shortcut.app.detail

import android.os.Bundle
import analytics.AnalyticsLogger
import androidx.core.view.isVisible

internal fun ThemeDetailActivity.onPurchaseSuccess() {
    if (binding.flPurchase.isVisible) {
        binding.flPurchase.isVisible = false
    }

    // A null theme returns here, so no analytics event is logged.
    iconViewModel.markUnlocked(currentTheme ?: return)

    // Pager index 1 logs icons, 2 widgets, 3 fonts; 0 or any other index logs wallpaper.
    val page =
        when (binding.viewPager.currentItem) {
            1 -> "theme_icons"

            2 -> "theme_widgets"

            3 -> "theme-fonts"

            else -> "theme_wallpaper"
        }

    val bundle =
        Bundle().apply {
            putString("name", currentTheme?.themeName)
        }
    AnalyticsLogger.logSourcedEvent("rs_pay", "success", bundle, page)
}
