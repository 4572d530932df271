/*
 * Handles clicks for two fragments, choosing behaviour by the type code passed at construction.
 * Codes 0 to 3 cast to ThemeUnlockFragment: 0 and 1 close the popup, 2 logs and opens the VIP
 * page, and 3 logs and spends the theme cost in coins. Other codes cast to WallpaperFragment and
 * either gate on VIP or log a save and open the set-wallpaper dialog.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import repository.RewardRepository

class FragmentClickListener(private val fragment: androidx.fragment.app.Fragment, private val type: Int) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (type) {
            0 -> (fragment as ThemeUnlockFragment).closeUnlockPopup()
            1 -> (fragment as ThemeUnlockFragment).closeUnlockPopup()
            2 -> {
                ThemeDetailReporter.reportThemeEventDefault(6, "unlockpop_subsbutton_click", null)
                val fragInstance = fragment as ThemeUnlockFragment
                // Nothing opens if the fragment is no longer attached to an activity.
                fragInstance.activity?.let { com.lorvotec.shortcut.app.vip.VipActivity.start(it, fragInstance.pageName, fragInstance.resourceName) }
            }
            3 -> {
                ThemeDetailReporter.reportThemeEventDefault(6, "unlockpop_coinsbutton_click", null)
                RewardRepository.instance.spendCoins((fragment as ThemeUnlockFragment).themeCost)
            }
            else -> {
                val fragInstance = fragment as WallpaperFragment
                // Saving is blocked only for a VIP wallpaper that is neither subscribed to nor
                // unlocked; for example, an unlocked VIP wallpaper still saves.
                if (fragInstance.vip && !com.lorvotec.shortcut.common.subscribe.SubscribeManager.isSubscribed() && !fragInstance.unlocked) {
                    fragInstance.activity?.let {
                        com.lorvotec.shortcut.app.vip.VipActivity.start(it, "theme_wallpaper", fragInstance.theme.themeName)
                    }
                } else {
                    val params = android.os.Bundle().apply {
                        putString("name", fragInstance.theme.themeName)
                    }
                    analytics.AnalyticsLogger.logLayoutEvent("wallpaper", "save", params)
                    fragInstance.showSetWallpaperDialog()
                }
            }
        }
    }
}
