/*
 * Handles the two buttons of the theme preview screen: each listener instance carries an action
 * code, and invoke branches on it. Both branches read the activity's current theme and log an
 * analytics event with the remote-config test group, the tab and the theme name. The finish branch
 * then closes the preview, while the install branch starts getting the theme in a way chosen by
 * remote-config strings.
 */
package com.lorvotec.shortcut.app.themes.activity

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsLogger
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.app.themes.fragment.ThemePreDownloadFourFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemePreDownloadOneFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemePreDownloadThreeFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemePreDownloadTwoFragment
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import kotlinx.coroutines.launch

/**
 * Implements the function type (View) -> Unit, so an instance can be passed wherever a click
 * lambda is expected.
 */
class ThemePreviewClickListener(
    private val activity: SuperPreActivityThree,
    private val action: Int // 0: finish, otherwise: install
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> {
                // With a null theme nothing happens, not even the analytics event; the install
                // branch behaves the same way.
                activity.theme?.let { theme ->
                    val bundle = Bundle().apply {
                        putString("test_group", RemoteConfigs.getUnlockProcessTest())
                        putString("tab", activity.themeTab)
                        putString("name", theme.themeName)
                    }
                    AnalyticsLogger.logEvent("theme_previewpage_finish_click", bundle)
                    
                    // emit suspends, so the theme is sent to the preview events from a coroutine
                    // in the activity's lifecycleScope, started before finish() below.
                    activity.lifecycleScope.launch {
                        PreviewViewModel.previewEvents.emit(theme)
                    }
                    ThemeDetailReporter.openThemeDetail(activity)
                    activity.finish()
                    RemoteConfigs.showInterAd(activity, "theme_preview_get")
                }
            }
            else -> {
                activity.theme?.let { theme ->
                    val bundle = Bundle().apply {
                        putString("test_group", RemoteConfigs.getUnlockProcessTest())
                        putString("tab", activity.themeTab)
                        putString("name", theme.themeName)
                    }
                    AnalyticsLogger.logEvent("theme_previewpage_install_click", bundle)
                    
                    // Status "1" shows download progress inside the preview itself; any other
                    // value opens a download dialog instead.
                    if (RemoteConfigs.getThemeDownloadStatus() == "1") {
                        activity.binding.bgGet.isInvisible = true
                        // Full type "1" uses tvDownload1 with only a percentage; otherwise the
                        // slDownload container shows the localized downloading text plus 0%.
                        if (RemoteConfigs.getThemePreviewFullType() == "1") {
                            activity.binding.tvDownload1.isVisible = true
                            activity.binding.tvDownload1.text = "0%"
                        } else {
                            activity.binding.slDownload.isVisible = true
                            activity.binding.tvDownload.text = activity.getString(R.string.downloading) + "0%"
                        }
                        activity.wallpaperViewModel.preloadIcons(activity, theme)
                    } else {
                        val fm = activity.supportFragmentManager
                        // Download type "1" picks the Two fragment, "2" Three and "3" Four, and
                        // any other value falls back to the One fragment.
                        val dialog = when (RemoteConfigs.getThemeDownloadType()) {
                            "1" -> ThemePreDownloadTwoFragment()
                            "2" -> ThemePreDownloadThreeFragment()
                            "3" -> ThemePreDownloadFourFragment()
                            else -> ThemePreDownloadOneFragment()
                        }
                        // The arguments are set before show, so the fragment finds the theme and
                        // tab under the keys theme and theme_tab when it is created.
                        dialog.arguments = bundleOf("theme" to theme, "theme_tab" to activity.themeTab)
                        dialog.show(fm, "theme_pre_download")
                        RemoteConfigs.showInterAd(activity, "theme_inter_show")
                    }
                }
            }
        }
    }
}
