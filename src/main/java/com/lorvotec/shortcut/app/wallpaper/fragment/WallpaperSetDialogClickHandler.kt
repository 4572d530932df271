/*
 * Turns a view click into one of the set dialog's three callbacks chosen by type: 0 runs
 * onShowCallback, 1 runs onHideCallback, and any other value runs onAdCallback. If the chosen
 * callback is unset, the click does nothing.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import android.widget.TextView

class WallpaperSetDialogClickHandler(
    private val fragment: WallpaperSetDialogAb4Fragment,
    private val type: Int
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        when (type) {
            0 -> fragment.onShowCallback?.invoke()
            1 -> fragment.onHideCallback?.invoke()
            else -> fragment.onAdCallback?.invoke()
        }
    }
}
