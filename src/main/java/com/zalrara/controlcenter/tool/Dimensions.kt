/*
 * Small size helpers: dp conversions that go through DimensionUtils, the status bar and header
 * heights, and a screen height that is read lazily.
 */
package com.zalrara.controlcenter.tool

import android.content.res.Resources
import com.lorvotec.shortcut.common.utils.ProviderFactory

/** dp to px with the system density, rounded to nearest. */
fun dpToPx(dp: Int): Int = DimensionUtils.dpToPx(dp)

val Int.dpToPx: Int
    get() = DimensionUtils.dpToPx(this)

/** Real screen height in pixels, read once. */
val screenHeight: Lazy<Int> = lazy { ProviderFactory(25).invoke() as Int }

/** Height of the system status bar; 24 dp when the platform does not define it. */
fun getStatusBarHeight(): Int {
    val resources = Resources.getSystem()
    // Looks up the platform's own dimension by name in the system resources. An id of 0 means it
    // is absent, which gives the 24 dp fallback.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 24.dpToPx
}

/** Space kept above the panel's grid, below the status bar (DimensionUtils.SIZE_BIG, 40 dp). */
fun getHeaderHeight(): Int = DimensionUtils.SIZE_BIG.value as Int
