/*
 * Handles a page change in the library's size pager: it recolours the tabs, logs library_size with
 * the size name, then resets the fragment's states.
 */
package com.lorvotec.widget.fragment

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import analytics.AnalyticsLogger
import app.ui.binding.FragmentLibraryBinding
import com.google.android.material.tabs.TabLayout
import com.lorvotec.shortcut.common.utils.AppUtils

class LibrarySizePageListener(private val fragment: WidgetLibraryFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(_position: Int, _positionOffset: Float, _positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) {
        val fragment = fragment

        val tabLayout: TabLayout = (fragment.binding as FragmentLibraryBinding).tabLayout
        AppUtils.updateTabColors(tabLayout)

        val extraParams = Bundle().apply {
            // Pages 0, 1 and 2 map to small, medium and large. Any other index, for example 5, is
            // logged as small.
            putString("size", when (position) {
                0 -> "small"
                1 -> "medium"
                2 -> "large"
                else -> "small"
            })
        }
        AnalyticsLogger.logSourcedEvent("library_size", "click", extraParams, "home")
        fragment.resetFragmentStates()
    }

    override fun onPageScrollStateChanged(_state: Int) = Unit
}
