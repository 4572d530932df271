/*
 * Tab listener whose three callbacks all do nothing, so attaching it changes no tab behaviour.
 */
package com.lorvotec.shortcut.app.setting

import com.google.android.material.tabs.TabLayout

class MineTabListener() : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {}
}
