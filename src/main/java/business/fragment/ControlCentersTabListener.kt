/*
 * A tab-selection listener shared by several screens, where mode decides what target is cast to
 * and how it is driven. Modes 0 to 2 forward to ControlCentersFragment, ThemesFragment or
 * WidgetsFragment. Any other mode treats target as a ViewPager.
 */
package business.fragment

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lorvotec.shortcut.app.themes.fragment.ThemesFragment
import com.lorvotec.widget.fragment.WidgetsFragment

/**
 * Target must be of the type its mode casts to, or the first callback throws ClassCastException.
 */
class ControlCentersTabListener(val target: Any, val mode: Int) : TabLayout.OnTabSelectedListener {

    /**
     * For modes 0 to 2, reselecting repeats the selection handling, but in the ViewPager mode it
     * does not move the pager.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        when (mode) {
            0 -> (target as ControlCentersFragment).updateTabView(tab, true)
            1 -> ThemesFragment.onTabSelected(target as ThemesFragment, tab)
            2 -> (target as WidgetsFragment).changeTabStyle(tab, true)
            else -> { }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        when (mode) {
            0 -> (target as ControlCentersFragment).updateTabView(tab, true)
            1 -> ThemesFragment.onTabSelected(target as ThemesFragment, tab)
            2 -> (target as WidgetsFragment).changeTabStyle(tab, true)
            else -> (target as ViewPager).currentItem = tab.position
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) { }
}
