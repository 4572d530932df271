/*
 * Packages one wallpaper-apply action as a no-argument function. Invoking it logs a click event
 * and asks the fragment's view model to apply the wallpaper, with type choosing the target: 0 for
 * home_screen, 1 for screen_lock and any other value for all. It repeats the mapping used by the
 * dialog callbacks in WallpaperItemChildClickListener, so changing a target string in one place
 * does not change the other.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import analytics.AnalyticsLogger
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper

class WallpaperSetTargetAction(
    private val fragment: WallpaperLibraryFragment,
    private val wallpaper: Wallpaper,
    private val type: Int,
) : () -> Unit {

    /**
     * requireContext throws if the fragment is detached when the action runs.
     */
    override fun invoke() {
        when (type) {
            0 -> {
                AnalyticsLogger.logItemEvent("set_home", "click")
                fragment.wallpaperViewModel.applyWallpaper(
                    fragment.requireContext(),
                    wallpaper,
                    "home_screen"
                )
            }

            1 -> {
                AnalyticsLogger.logItemEvent("set_lock", "click")
                fragment.wallpaperViewModel.applyWallpaper(
                    fragment.requireContext(),
                    wallpaper,
                    "screen_lock"
                )
            }
            else -> {
                AnalyticsLogger.logItemEvent("set_all", "click")
                fragment.wallpaperViewModel.applyWallpaper(
                    fragment.requireContext(),
                    wallpaper,
                    "all"
                )
            }
        }

    }
}
