package com.lorvotec.shortcut.app.themes.fragment

import android.view.View
import analytics.AnalyticsLogger
import category.CategoryPopup

// kind 0 → reload the categories
// kind 1 → open the tab dropdown
class ThemesClickListener(private val fragment: ThemesFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.onPostViewCreated()

            else -> {
                val sections = fragment.sections
                // Without sections no dropdown opens, but the click is still logged.
                if (sections != null) {
                    // The tab bar's screen x and y place the popup at that corner.
                    val loc = IntArray(2)
                    fragment.binding.tabLayout.getLocationOnScreen(loc)
                    CategoryPopup(
                        fragment.requireContext(),
                        sections,
                        fragment.binding.viewPager.currentItem,
                        ThemesPageSelector(fragment)
                    ).showAt(loc[0], loc[1])
                }
                AnalyticsLogger.logSourcedItemEvent("top_tab_dropdown", "click", "theme_tab")
            }
        }
    }
}
