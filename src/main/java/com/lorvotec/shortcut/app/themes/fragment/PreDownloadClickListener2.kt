/*
 * Handles the download button on the four theme pre-download dialog screens. clickIndex decides
 * which fragment type the held BaseDialogFragment is cast to: 1 for One, 2 for Three, 0 for Four
 * and any other value for Two. Every branch runs the same steps. It stops if the fragment is
 * detached, logs a download-click analytics event with the unlock test group and theme name, shows
 * a zero-percent downloading label, and then asks the fragment's view model to preload the theme's
 * icons. Analytics goes through a shared AnalyticsLogger instance that logEvent fills on first
 * use.
 */
package com.lorvotec.shortcut.app.themes.fragment

import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import androidx.work.impl.model.app
import android.os.Bundle
import android.view.View
import android.widget.TextView
import analytics.AnalyticsLogger
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.widget.dialog.BaseDialogFragment
/**
 * clickIndex must match the real fragment class, otherwise the cast in onClick throws
 * ClassCastException.
 */
class PreDownloadClickListener2(
    val fragment: BaseDialogFragment,
    val clickIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickIndex) {
            1 -> {
                val fragment = fragment as ThemePreDownloadOneFragment
                // A detached fragment has no activity, so the click is dropped before anything is
                // logged or shown.
                if (fragment.activity == null) return
                val params = Bundle()
                params.putString("test_group", RemoteConfigs.getUnlockProcessTest())
                params.putString("name", fragment.theme?.themeName)
                // The event is logged before the theme null check below, so a click is recorded
                // even when theme is null and nothing else happens.
                logEvent("theme_downloadpage_download_click", params)
                val theme = fragment.theme ?: return
                fragment.binding.tvDownload.text = fragment.getString(R.string.downloading) + "0%"
                val previewViewModel = fragment.wallpaperViewModel
                previewViewModel.preloadIcons(fragment.requireContext(), theme)
            }

            2 -> {
                val fragment = fragment as ThemePreDownloadThreeFragment
                if (fragment.activity == null) return
                val params = Bundle()
                params.putString("test_group", RemoteConfigs.getUnlockProcessTest())
                params.putString("name", fragment.theme?.themeName)
                logEvent("theme_downloadpage_download_click", params)
                val theme = fragment.theme ?: return
                fragment.binding.tvDownload.text = fragment.getString(R.string.downloading) + "0%"
                val previewViewModel = fragment.wallpaperViewModel
                previewViewModel.preloadIcons(fragment.requireContext(), theme)
            }

            0 -> {
                val fragment = fragment as ThemePreDownloadFourFragment
                if (fragment.activity == null) return
                val params = Bundle()
                params.putString("test_group", RemoteConfigs.getUnlockProcessTest())
                params.putString("name", fragment.theme?.themeName)
                logEvent("theme_downloadpage_download_click", params)
                val theme = fragment.theme ?: return
                fragment.binding.tvDownload.text = fragment.getString(R.string.downloading) + "0%"
                val previewViewModel = fragment.wallpaperViewModel
                previewViewModel.preloadIcons(fragment.requireContext(), theme)
            }

            else -> {
                val fragment = fragment as ThemePreDownloadTwoFragment
                if (fragment.activity == null) return
                val params = Bundle()
                params.putString("test_group", RemoteConfigs.getUnlockProcessTest())
                params.putString("name", fragment.theme?.themeName)
                logEvent("theme_downloadpage_download_click", params)
                val theme = fragment.theme ?: return
                fragment.binding.tvDownload.text = fragment.getString(R.string.downloading) + "0%"
                // Unlike the other three branches, the Two fragment exposes its view model as
                // previewViewModel rather than wallpaperViewModel.
                val previewViewModel = fragment.previewViewModel
                previewViewModel.preloadIcons(fragment.requireContext(), theme)
            }
        }
    }

    // 首次使用时创建 FirebaseAnalytics 实例
    private fun logEvent(event: String, params: Bundle) {
        // AnalyticsLogger.analytics is shared state: the first call from any instance assigns
        // Firebase.analytics, and later calls reuse it.
        if (AnalyticsLogger.analytics == null) {
            app
            AnalyticsLogger.analytics = Firebase.analytics
        }
        AnalyticsLogger.analytics?.logEvent(event, params)
    }
}
