package com.lorvotec.shortcut.app.icons.fragment

import com.google.android.material.tabs.b_2
import tabs.TabSelectionListener

class TabSelectedListener(val fragment: IconsFragment) : TabSelectionListener {
    override fun onTabSelected(tab: b_2) {
        fragment.trackTabSelected(tab)
    }

    override fun onTabUnselected(tab: b_2) {
    }

    /**
     * A reselect is tracked like a select, and unselecting is not tracked.
     */
    override fun onTabReselected(tab: b_2) {
        fragment.trackTabSelected(tab)
    }
}
