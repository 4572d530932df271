/*
 * Reapplies the custom tab text to the widgets fragment's tab layout each time the view pager
 * selects a page, using formatter kind 1; the position is unused, and scroll progress and state
 * changes are ignored.
 */
package com.lorvotec.widget.fragment

import androidx.viewpager.widget.ViewPager
import app.ui.binding.FragmentWidgetsBinding
import com.lorvotec.shortcut.common.utils.AppUtils

class TabPageChangeListener(
    private val fragment: WidgetsFragment,
) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        AppUtils.applyCustomTabText(
            (fragment.binding as FragmentWidgetsBinding).tabLayout,
            TabTextFormatter(1)
        )
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
