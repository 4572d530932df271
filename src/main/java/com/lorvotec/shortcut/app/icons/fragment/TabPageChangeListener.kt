/*
 * Restyles the icons tab strip through AppUtils.styleTabs each time a page is selected, ignoring
 * scroll events; IconsFlowCollector registers it once the pager has its adapter.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.viewpager.widget.ViewPager
import com.lorvotec.shortcut.common.utils.AppUtils

class TabPageChangeListener(val fragment: IconsFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        AppUtils.styleTabs(fragment.binding.tabLayout)
    }

}
