/*
 * Every TabLayout selection callback is a no-op, so attaching this listener changes no tab
 * behavior.
 */
package com.lorvotec.shortcut.app.detail

import com.google.android.material.tabs.TabLayout

class ThemeDetailTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = Unit
    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
