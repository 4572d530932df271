/*
 * Creates a new list fragment for one category tab each time it is invoked. Position and category
 * are passed as fragment arguments, so the fragment can still read them after being recreated.
 * Kind 0 makes an icon list, 1 a theme list and anything else a widget list.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeListFragment
import com.lorvotec.widget.fragment.WidgetsListFragment

class TabFragmentFactory(
    @JvmField val position: Int,
    @JvmField val category: String,
    @JvmField val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val fragment: Fragment = IconListFragment()
                val bundle = Bundle()
                bundle.putInt("tab_pos", position)
                bundle.putString("category_key", category)
                fragment.arguments = bundle
                return fragment
            }

            1 -> {
                val fragment: Fragment = ThemeListFragment()
                val bundle = Bundle()
                // Theme lists read different argument keys, theme_pos and theme_category_api, than
                // icon and widget lists, which share tab_pos and category_key.
                bundle.putInt("theme_pos", position)
                bundle.putString("theme_category_api", category)
                fragment.arguments = bundle
                return fragment
            }

            else -> {
                val fragment: Fragment = WidgetsListFragment()
                val bundle = Bundle()
                bundle.putInt("tab_pos", position)
                bundle.putString("category_key", category)
                fragment.arguments = bundle
                return fragment
            }
        }
    }
}
