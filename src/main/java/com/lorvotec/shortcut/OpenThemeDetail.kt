/*
 * Routes a theme tap from MainActivity to a preview screen. The click is logged under the clicked
 * theme's name, but every destination receives startTheme. Subscribers get the detail screen, and
 * others go by a remote-config string to one of three pre-activities or to a preview dialog. The
 * activity and detail routes emit startTheme on PreviewViewModel.previewEvents, while the dialog
 * receives it as a fragment argument.
 */
package com.lorvotec.shortcut

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsLogger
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

suspend fun MainActivity.openThemeDetail(clicked: Theme, startTheme: Theme) {
    Bundle().apply { putString("name", clicked.themeName) }
        .let { AnalyticsLogger.logLayoutEvent("theme", "click", it) }

    when {
        SubscribeManager.isSubscribed() -> {
            // The emit runs in its own lifecycleScope coroutine, so this function does not wait on
            // it before opening the screen.
            lifecycleScope.launch { PreviewViewModel.previewEvents.emit(startTheme) }
            // withStarted suspends until the activity is at least STARTED, so the detail screen is
            // not opened while the activity is in the background.
            withStarted { ThemeDetailReporter.openThemeDetail(this@openThemeDetail) }
        }

        else -> when (RemoteConfigs.getUnlockProcessTest()) {
            "1" -> {
                lifecycleScope.launch { PreviewViewModel.previewEvents.emit(startTheme) }
                SuperPreActivityOne.DEFAULT_INDEX
                SuperPreActivityOne.start(this)
            }

            "2" -> {
                lifecycleScope.launch { PreviewViewModel.previewEvents.emit(startTheme) }
                SuperPreActivityTwo.pageIndex
                SuperPreActivityTwo.start(this)
            }

            "3" -> {
                lifecycleScope.launch { PreviewViewModel.previewEvents.emit(startTheme) }
                SuperPreActivityThree.FIRST_INDEX
                SuperPreActivityThree.start(this)
            }

            else -> {
                withStarted {
                    ThemePreviewFragment().apply {
                        // The dialog gets the theme as an argument, so this route emits nothing on
                        // previewEvents.
                        arguments = Bundle().apply { putParcelable("theme", startTheme) }
                        Bundle().apply { putString("name", startTheme.themeName) }
                            .also {
                                AnalyticsLogger.logLayoutEvent("theme_previewpop", "show", it)
                            }

                        show(supportFragmentManager, "theme_preview_dialog")
                    }
                }
            }
        }
    }
}

/** Opens the detail flow for [theme], logging the same theme as clicked. */
suspend fun MainActivity.openThemeDetail(theme: Theme) = openThemeDetail(theme, theme)
