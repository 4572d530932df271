/*
 * Reacts only to page selection, hiding the icon guide away from page 1, refreshing the tab views
 * and reporting the shown tab; the scroll callbacks do nothing.
 */
package com.lorvotec.shortcut.app.detail

import androidx.viewpager.widget.ViewPager

class ThemeDetailPageListener(val activity: ThemeDetailActivity) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit
    override fun onPageSelected(position: Int) {
        // Hide guide
        if (position != 1) {
            activity.iconFragment?.apply {
                if (isGuideVisible()) {
                    hideGuide()
                }
            }
        }

        // Update tab view
        activity.updateTabViews(activity.binding.tabLayout, position)

        // Report
        ThemeDetailActivity.reportTabShown(position)
    }
}
