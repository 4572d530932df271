/*
 * Handles page changes in the fragment's pager. On each change it restyles the tabs, tells the
 * fragment which tab is shown, and logs a "list_page" event unless d_2.p0(fragment) returns true.
 * It then launches a coroutine tied to the fragment's lifecycle.
 */
package com.lorvotec.shortcut.app.setting

import analytics.AnalyticsLogger
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.ui.binding.WidgetPagerBinding
import com.bumptech.glide.d_2
import com.lorvotec.shortcut.common.utils.AppUtils
import kotlinx.coroutines.launch

class MinePageChangeListener(val fragment: MineFragmentNew) : ViewPager.OnPageChangeListener {
    
    override fun onPageSelected(position: Int) {
        // This throws ClassCastException if the fragment's binding is not a WidgetPagerBinding.
        val tabLayout = (fragment.binding as WidgetPagerBinding).tabLayout
        AppUtils.styleTabs(tabLayout)
        fragment.trackTabShown(position)
        if (!d_2.p0(fragment)) {
            // A negative position falls back to the pager's current item.
            val effectivePosition = if (position >= 0) position else (fragment.binding as WidgetPagerBinding).viewPager.currentItem
            // Indexes outside 0 to 4 are logged as "Themes". For example, position 2 gives the tab
            // value "mine_page_Widgets".
            val pageName = when (effectivePosition) {
                0 -> "Themes"
                1 -> "Wallpapers"
                2 -> "Widgets"
                3 -> "controlcenter"
                4 -> "Stickers"
                else -> "Themes"
            }
            val bundle = Bundle()
            bundle.putString("page_name", "mine")
            bundle.putString("tab", "mine_page_$pageName")
            AnalyticsLogger.logLayoutEvent("list_page", "show", bundle)
        }
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when that
        // lifecycle is destroyed.
        fragment.lifecycleScope.launch { MineFragmentSetViewPagerOnPageSelected1().invoke() }
    }
    
    /**
     * Scrolling and scroll-state changes are ignored; only the final page selection matters.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
