/*
 * Restyles the tab layout each time the view pager selects a page, so the styling follows swipes
 * as well as tab taps. The two scroll callbacks do nothing.
 */
package business.fragment

import androidx.viewpager.widget.ViewPager
import com.lorvotec.shortcut.common.utils.AppUtils
import app.ui.binding.FragmentControlCentersBinding

class ControlCentersPageListener(val fragment: ControlCentersFragment) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) { }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

    override fun onPageSelected(position: Int) {
        AppUtils.styleTabs((fragment.binding as FragmentControlCentersBinding).tabLayout)
    }
}
