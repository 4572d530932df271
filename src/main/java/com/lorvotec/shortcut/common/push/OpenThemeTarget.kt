/*
 * Opens the preview screen for a theme from the main activity. Subscribed users get the theme
 * emitted on PreviewViewModel.previewEvents and the theme detail opened. Others see a screen
 * chosen by the remote unlock-process test value: one of three preview activities, each also sent
 * the theme through previewEvents, or a preview dialog. Each emit runs in its own lifecycleScope
 * coroutine, so the screen starts without waiting for it.
 */
package com.lorvotec.shortcut.common.push

import android.os.Bundle
import analytics.AnalyticsLogger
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
import androidx.lifecycle.withStarted
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import kotlinx.coroutines.launch

/**
 * The result is whatever the chosen branch returns, either a start call's value or a withStarted
 * block's value, so the type is Any?.
 */
suspend inline fun MainActivity.openThemeTarget(theme: Theme): Any? {
    if (SubscribeManager.isSubscribed()) {
        lifecycleScope.launch {
            PreviewViewModel.previewEvents.emit(theme)
        }
        // withStarted suspends until the activity is at least STARTED, then runs the block and
        // returns its value.
        return withStarted {
            ThemeDetailReporter.openThemeDetail(this@openThemeTarget)
        }
    }
    // Each unlock-flow variant opens its own preview screen
    return when (RemoteConfigs.getUnlockProcessTest()) {
        "1" -> {
            lifecycleScope.launch {
                PreviewViewModel.previewEvents.emit(theme)
            }
            SuperPreActivityOne.start(this)
        }

        "2" -> {
            lifecycleScope.launch {
                PreviewViewModel.previewEvents.emit(theme)
            }
            SuperPreActivityTwo.start(this)
        }

        "3" -> {
            lifecycleScope.launch {
                PreviewViewModel.previewEvents.emit(theme)
            }
            SuperPreActivityThree.start(this)
        }

        else -> {
            // Any other test value shows the preview dialog once the activity is started. The
            // dialog gets the theme through fragment arguments rather than previewEvents.
            withStarted {
                val fragmentManager = supportFragmentManager
                val fragment = ThemePreviewFragment()
                fragment.arguments = Bundle().apply {
                    putParcelable("theme", theme)
                }
                // The show event is logged with the theme name just before the dialog is shown.
                AnalyticsLogger.logLayoutEvent("theme_previewpop", "show", Bundle().apply {
                    putString("name", theme.themeName)
                })
                fragment.show(fragmentManager, "theme_preview_dialog")
            }
        }
    }
}
