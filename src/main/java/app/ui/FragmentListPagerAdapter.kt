/*
 * Pages a list whose items must be Fragment instances; only the current page is resumed, and a
 * null manager throws.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListPagerAdapter(
    fragmentManager: FragmentManager?,
    private val mFragments: ArrayList<*>,
    private val titles: ArrayList<CharSequence>?
) : FragmentPagerAdapter(fragmentManager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return mFragments[position] as Fragment
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // With two titles, position 3 falls back to the default page title.
        return titles?.takeIf { it.size > position }?.get(position) ?: super.getPageTitle(position)
    }
}
