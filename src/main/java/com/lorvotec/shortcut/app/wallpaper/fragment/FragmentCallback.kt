/*
 * Routes one callback to two fragments by type code: 0 treats the fragment as a
 * ThemeUnlockFragment and may close it, and any other code treats it as a WallpaperFragment and
 * opens the unlock dialog priced at its wallpaper cost.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import android.view.View

class FragmentCallback(private val fragment: androidx.fragment.app.Fragment, private val type: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> (fragment as ThemeUnlockFragment).apply {
                // A null value keeps the popup open; only an explicit false dismisses it.
                val shouldShowTips = value as Boolean?
                if (shouldShowTips == false) {
                    dismissAllowingStateLoss()
                }
            }
            else -> {
                value as View
                val fragInstance = fragment as WallpaperFragment
                fragInstance.fragmentManager?.let { fm ->
                    androidx.work.AppUtils.showThemeUnlockDialog(
                        fm,
                        "wallpaper",
                        fragInstance.wallpaperCost.toInt(),
                        "theme",
                        "theme_wallpaper",
                        fragInstance.theme.themeName
                    )
                }
            }
        }
    }
}
