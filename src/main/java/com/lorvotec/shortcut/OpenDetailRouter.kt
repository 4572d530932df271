/*
 * Sends a theme to one of several preview screens, depending on subscription status and a remote
 * config value. Subscribers and the three config variants first emit the theme on
 * PreviewViewModel.previewEvents, then open their screen. Any other config value skips the emit
 * and shows a ThemePreviewFragment dialog with the theme as an argument.
 */
package com.lorvotec.shortcut

import analytics.AnalyticsLogger
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.lorvotec.shortcut.app.themes.fragment.ThemePreviewFragment
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.extension.withActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityOne
import kotlinx.coroutines.launch
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityTwo

/** Opens the detail flow for a theme: subscribers go straight on, others follow the unlock process test variant. */
suspend fun OpenDetailRouter(activity: MainActivity, theme: Theme): Any? {
    if (SubscribeManager.isSubscribed()) {
        // The emit runs in its own coroutine on the activity's lifecycle scope, so the next line
        // does not wait for it to finish.
        activity.lifecycleScope.launch {
            PreviewViewModel.previewEvents.emit(theme)
        }
        return activity.withActivity { com.lorvotec.shortcut.app.detail.ThemeDetailReporter.openThemeDetail(activity) }
    }

    // Only the exact strings "1", "2" and "3" match; any other value falls through to the dialog
    // below.
    when (RemoteConfigs.getUnlockProcessTest()) {
        "1" -> {
            activity.lifecycleScope.launch {
                PreviewViewModel.previewEvents.emit(theme)
            }
            SuperPreActivityOne.start(activity)
            // Returning here skips the dialog path.
            return Unit
        }

        "2" -> {
            activity.lifecycleScope.launch {
                PreviewViewModel.previewEvents.emit(theme)
            }
            SuperPreActivityTwo.start(activity)
            return Unit
        }

        "3" -> {
            activity.lifecycleScope.launch {
                PreviewViewModel.previewEvents.emit(theme)
            }
            com.lorvotec.shortcut.app.themes.activity.SuperPreActivityThree.start(activity)
            return Unit
        }
    }

    return activity.withActivity {
        val fragmentManager = activity.supportFragmentManager
        // The theme travels as a parcelable under the key "theme".
        val fragment = ThemePreviewFragment().apply { arguments = Bundle().apply { putParcelable("theme", theme) } }
        AnalyticsLogger.logEvent("theme_previewpop", "show", Bundle().apply { putString("name", theme.themeName) })
        fragment.show(fragmentManager, "theme_preview_dialog")
    }
}
