/*
 * Routes both tab selection and reselection to IconsFragment.trackTabSelected, so tapping the
 * current tab is tracked again; unselection is ignored.
 */
package com.lorvotec.shortcut.app.icons.fragment

import com.google.android.material.tabs.TabLayout

class TabSelectedListener(val fragment: IconsFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        IconsFragment.trackTabSelected(fragment, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        IconsFragment.trackTabSelected(fragment, tab)
    }
}
