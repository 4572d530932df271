/*
 * Converts status bar measurements from dp to pixels and reports the full screen width.
 */
package com.bralerix.customstatusbar

import android.content.res.Resources
import com.zalrara.controlcenter.tool.DimensionUtils

/** Sizes of the custom status bar, in pixels. */
object StatusBarSize {
    fun dpToPx(dp: Int): Int = DimensionUtils.dpToPx(dp)

    /** Default text size of the bar's time and battery percentage. */
    val baseSize: Int by lazy { dpToPx(14) }

    /**
     * Read anew on each access from the system display metrics, rather than cached like baseSize.
     */
    val barWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels
}
