/*
 * Maps a fixed list of sections to pager pages: the count is the list size, each page is built on
 * demand from the section's key, and titles fall back to the plain title.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lorvotec.shortcut.app.icons.model.IconSection

/**
 * IconsFragment's pager: one IconListFragment per section (built by TabFragmentFactory kind 0),
 * titled with the localized title, else the title.
 */
class IconCategoryAdapter(
    fragment: Fragment,
    private val sections: List<IconSection>
) : FragmentStatePagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = sections.size

    override fun getItem(position: Int): Fragment =
        TabFragmentFactory(position, sections[position].key, 0).invoke() as Fragment

    override fun getPageTitle(position: Int): CharSequence {
        val section = sections[position]
        // A null or empty localized title uses title, and a null title then becomes an empty
        // string.
        return (if (TextUtils.isEmpty(section.localeLanguageTitle)) section.title else section.localeLanguageTitle) ?: ""
    }
}
