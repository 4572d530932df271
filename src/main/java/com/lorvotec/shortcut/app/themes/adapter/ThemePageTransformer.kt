/*
 * Any style other than 0 leaves the pages as they are.
 */
package com.lorvotec.shortcut.app.themes.adapter

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Page transformer of the theme banners; style 0 shrinks the pages beside the current one to 85%.
 */
class ThemePageTransformer(private val style: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (style != 0) return
        // The scale falls linearly with distance from the centre and stops at 0.85. For example,
        // position 0 gives 1.0, 0.5 gives 0.925, and 1 or beyond gives 0.85.
        val scale = 1f - 0.15f * minOf(abs(position), 1f)
        page.scaleX = scale
        page.scaleY = scale
    }
}
