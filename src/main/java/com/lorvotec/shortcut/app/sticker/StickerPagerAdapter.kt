/*
 * The count and the pages come straight from the list given at construction, and createFragment
 * returns the stored instance itself, so a position outside the list throws
 * IndexOutOfBoundsException.
 */
package com.lorvotec.shortcut.app.sticker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** ViewPager2 pages made of the given fragments, in list order. */
class StickerPagerAdapter(
    activity: FragmentActivity,
    private val fragments: List<Fragment>,
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
