package app.ui

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.t1_2

class FragmentListStatePagerAdapter(
    fragmentManager: FragmentManager?,
    private val mFragments: ArrayList<*>,
    private val titles: ArrayList<CharSequence>?
) : t1_2(fragmentManager!!) {

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles?.takeIf { it.size > position }?.get(position) ?: super.getPageTitle(position)
    }
}
