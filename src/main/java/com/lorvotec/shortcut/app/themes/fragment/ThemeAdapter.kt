/*
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page is resumed, and the other pages
 * stay started.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lorvotec.shortcut.app.themes.model.ThemePackSection

/**
 * ThemesFragment's pager: one ThemeListFragment per theme category, which loads the category
 * named by the section key; titled with the localized title, else the title.
 */
class ThemeAdapter(
    fragment: Fragment,
    private val sections: List<ThemePackSection>
) : FragmentStatePagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = sections.size

    /**
     * A new fragment is built on each call and carries its position and category key in its
     * arguments, which survive recreation.
     */
    override fun getItem(position: Int): Fragment = ThemeListFragment().apply {
        arguments = bundleOf("theme_pos" to position, "theme_category_api" to sections[position].key)
    }

    override fun getPageTitle(position: Int): CharSequence {
        val section = sections[position]
        // TextUtils.isEmpty is true for null or zero length, so either case falls back to title,
        // and a null title gives an empty string.
        return (if (TextUtils.isEmpty(section.localeLanguageTitle)) section.title else section.localeLanguageTitle) ?: ""
    }
}
