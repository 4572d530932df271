/*
 * Pages a list of fragments or fragment factories through a state-saving pager adapter with
 * default behavior; a null manager throws, and missing titles fall back to the default.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class FragmentListStatePagerAdapter(
    fragmentManager: FragmentManager?,
    private val mFragments: ArrayList<*>,
    private val titles: ArrayList<CharSequence>?
) : FragmentStatePagerAdapter(fragmentManager!!) {

    override fun getItem(position: Int): Fragment {
        // Items are fragments, or factories (() -> Fragment) that build the page when asked.
        val item = mFragments[position]
        // A factory is invoked on every getItem call; any other item must itself be a Fragment.
        return (if (item is Function0<*>) item.invoke() else item) as Fragment
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles?.takeIf { it.size > position }?.get(position) ?: super.getPageTitle(position)
    }
}
