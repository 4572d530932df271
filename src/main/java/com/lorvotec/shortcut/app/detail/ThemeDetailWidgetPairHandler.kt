/*
 * Handles a widget paired with an int: for non-photo widgets it refreshes icons and previews,
 * opens the success screen with both values, then resets the detail dialog.
 */
package com.lorvotec.shortcut.app.detail

import com.lorvotec.shortcut.app.themes.ThemeRepository
import com.lorvotec.shortcut.common.activity.SuccessActivityLauncher
import com.lorvotec.widget.model.WidgetInfo

class ThemeDetailWidgetPairHandler(private val activity: ThemeDetailActivity) {
    suspend fun execute(pair: Pair<Int, WidgetInfo>) {
        if (!pair.second.isPhoto) {
            activity.loadIconList(8)
            activity.loadWidgetPreviews()
            SuccessActivityLauncher.startThemeSuccessWithDefault(
                activity,
                pair.second,
                pair.first
            )
            activity.widgetDetailDialog.resetState()
        }
        // This runs for photo widgets too, and is skipped when no current theme is set.
        activity.currentTheme?.let { ThemeRepository.saveTheme(it) }
    }
}
