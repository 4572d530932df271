package app.ui

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.o1_2

class FragmentListPagerAdapter(
    fragmentManager: FragmentManager?,
    private val mFragments: ArrayList<*>,
    private val titles: ArrayList<CharSequence>?
) : o1_2(fragmentManager!!) {

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Uses the superclass title when titles is null or has no entry at position.
        return titles?.takeIf { it.size > position }?.get(position) ?: super.getPageTitle(position)
    }
}
