/*
 * Turns a tap on the pre-download dialog into either a dismissal or a logged download start, which
 * resets the progress label and asks the wallpaper view model to preload the theme's icons.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.os.Bundle
import android.view.View
import analytics.AnalyticsLogger
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

/** Click listener for [ThemePreDownloadFragment]: case 0 dismisses, any other case starts the download. */
class PreDownloadClickListener(
    private val fragment: ThemePreDownloadFragment,
    private val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> fragment.dismissSafely()
            else -> fragment.activity?.let {
                val args = Bundle().apply {
                    putString("source", fragment.source)
                }
                AnalyticsLogger.logLayoutEvent("theme_downloadpreview", "buttonclick", args)
                // Without a theme, only the analytics event is sent and no preload starts.
                fragment.theme?.let { theme ->
                    fragment.binding.tvDownload.text =
                        fragment.getString(R.string.downloading) + "0%"
                    fragment.wallpaperViewModel.preloadIcons(fragment.requireContext(), theme)
                }
            }
        }
    }
}
