/*
 * Restyles the themes tab strip through AppUtils.styleTabs each time a ViewPager page is selected,
 * using the fragment's binding; the scroll callbacks do nothing.
 */
package com.lorvotec.shortcut.app.themes.fragment

import androidx.viewpager.widget.ViewPager
import app.ui.binding.FragmentThemesBinding
import com.lorvotec.shortcut.common.utils.AppUtils

class ThemesPageChangeListener(
    val themesFragment: ThemesFragment,
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        AppUtils.styleTabs((themesFragment.binding as FragmentThemesBinding).tabLayout)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
