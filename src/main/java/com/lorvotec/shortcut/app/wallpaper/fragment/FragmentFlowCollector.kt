/*
 * Collects two flows for a WallpaperFragment by type code: 0 shows the set dialog's progress, and
 * any other code takes a (success, set type) pair. On success it records the wallpaper, shows a
 * toast for the set type, refreshes the detail activity, opens the success screen, drops the
 * dialog and emits true on the purchase flow.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import androidx.work.impl.model.app
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.wallpaper.utils.WallpaperLibrary
import android.widget.Toast

class FragmentFlowCollector(private val wallpaperFragment: WallpaperFragment, private val type: Int) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> wallpaperFragment.setDialogFragment?.showProgress()
            else -> {
                // The cast fails if anything other than a Pair arrives; a false first element ends
                // the call with no effect.
                val (isSuccess, setType) = value as Pair<Boolean, String>
                if (isSuccess) {
                    WallpaperLibrary.saveWallpaper(wallpaperFragment.theme)
                    val message = when (setType) {
                        "home_screen" -> wallpaperFragment.getString(R.string.set_wallpaper_success)
                        "screen_lock" -> wallpaperFragment.getString(R.string.set_wallpaper_lock_success)
                        "all" -> wallpaperFragment.getString(R.string.set_wallpaper_all_success)
                        "live" -> wallpaperFragment.getString(R.string.set_wallpaper_all_success)
                        else -> ""
                    }
                    // UI work runs only while the set dialog is still referenced, so a result that
                    // arrives after the reference was cleared only saves and emits.
                    if (wallpaperFragment.setDialogFragment != null) {
                        try {
                            // A failure to show the toast is swallowed so the remaining steps
                            // still run.
                            Toast.makeText(app, message, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {}
                        wallpaperFragment.setDialogFragment?.hideProgress()
                        wallpaperFragment.activity?.let { act ->
                            (act as ThemeDetailActivity).loadIconList(4)
                            act.loadWidgetPreviews()
                            com.lorvotec.shortcut.common.activity.SuccessActivityLauncher.startThemeSuccessFromFragment(act, "wall", wallpaperFragment.wallpaperUrl)
                            wallpaperFragment.setDialogFragment?.dismissAllowingStateLoss()
                            wallpaperFragment.setDialogFragment = null
                        }
                    }
                    ThemeDetailActivity.purchaseFlow.emit(true)
                }
            }
        }
    }
}
