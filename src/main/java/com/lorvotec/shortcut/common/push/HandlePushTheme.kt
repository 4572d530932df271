/*
 * Logs a theme tap from a push, then opens a preview screen for the theme. Subscribers go straight
 * to the theme detail. For other users, a remote-config string picks one of three preview
 * activities, and any other value falls back to a preview dialog. Every path except the dialog
 * first publishes the theme on PreviewViewModel.previewEvents in a separate coroutine. The dialog
 * gets the theme through its arguments bundle instead.
 */
package com.lorvotec.shortcut.common.push

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityOne
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityThree
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityTwo
import com.lorvotec.shortcut.app.themes.fragment.ThemePreviewFragment
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import analytics.AnalyticsLogger
import androidx.lifecycle.withStarted
import kotlinx.coroutines.launch

/**
 * Only clickedTheme's name is logged, while theme is the one actually previewed; the result is
 * whatever withStarted returns, or Unit on the activity paths.
 */
suspend fun handlePushTheme(activity: MainActivity, clickedTheme: Theme, theme: Theme): Any? {
    AnalyticsLogger.logLayoutEvent("theme", "click", Bundle().apply { putString("name", clickedTheme.themeName) })
    if (SubscribeManager.isSubscribed()) {
        // The emit is launched without being awaited, so it can finish after the detail is opened.
        activity.lifecycleScope.launch { PreviewViewModel.previewEvents.emit(theme) }
        // withStarted suspends until the activity's lifecycle is at least STARTED, so the detail
        // opens only once the activity is started.
        return activity.withStarted {
            ThemeDetailReporter.openThemeDetail(activity)
        }
    }

    // Non-subscribers get the preview variant selected by remote config
    when (RemoteConfigs.getUnlockProcessTest()) {
        "1" -> {
            activity.lifecycleScope.launch { PreviewViewModel.previewEvents.emit(theme) }
            SuperPreActivityOne.start(activity)
            return Unit
        }

        "2" -> {
            activity.lifecycleScope.launch { PreviewViewModel.previewEvents.emit(theme) }
            SuperPreActivityTwo.start(activity)
            return Unit
        }

        "3" -> {
            activity.lifecycleScope.launch { PreviewViewModel.previewEvents.emit(theme) }
            SuperPreActivityThree.start(activity)
            return Unit
        }
    }

    // Reached for any config value other than "1", "2" or "3"; the dialog transaction also waits
    // for STARTED so it is not committed on a stopped activity.
    return activity.withStarted {
        val dialog = ThemePreviewFragment().apply {
            arguments = Bundle().apply { putParcelable("theme", theme) }
        }
        AnalyticsLogger.logLayoutEvent("theme_previewpop", "show", Bundle().apply { putString("name", theme.themeName) })
        dialog.show(activity.supportFragmentManager, "theme_preview_dialog")
    }
}
