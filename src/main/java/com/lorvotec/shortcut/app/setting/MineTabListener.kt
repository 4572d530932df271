package com.lorvotec.shortcut.app.setting

import com.google.android.material.tabs.TabLayout
import tabs.TabChangeListener

/**
 * All three tab callbacks do nothing.
 */
class MineTabListener() : TabChangeListener {
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {}
}
