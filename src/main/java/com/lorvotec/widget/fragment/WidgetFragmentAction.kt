/*
 * Callback whose kind picks one of two actions. Kind 0 opens the theme unlock dialog for a
 * ThemeDetailWidgetFragment, using its coin cost and theme name. Other kinds switch a
 * WidgetsFragment's view pager to a page. The fragment passed in must match the kind, or the cast
 * throws.
 */
package com.lorvotec.widget.fragment

import androidx.work.AppUtils
import app.ui.binding.FragmentWidgetsBinding
import com.lorvotec.shortcut.common.base.BaseFragment

class WidgetFragmentAction(private val fragment: BaseFragment<*>, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(arg1: Any?) {
        when (kind) {
            0 -> {
                fragment as ThemeDetailWidgetFragment
                fragment.fragmentManager?.let { fragmentManager ->
                    AppUtils.showThemeUnlockDialog(
                        fragmentManager,
                        "widget",
                        fragment.coinCost.toInt(),
                        "theme",
                        "theme_widgets",
                        fragment.theme.themeName
                    )
                }
            }

            else -> {
                fragment as WidgetsFragment
                // arg1 must be an Int page index; this cast sits outside runCatching, so a null or
                // other type still throws, while failures inside the block are discarded.
                val page = arg1 as Int
                runCatching {
                    val viewPager = (fragment.binding as FragmentWidgetsBinding).viewPager
                    if (viewPager.currentItem != page) {
                        (fragment as WidgetsFragment).isTabInitialized = false
                        viewPager.currentItem = page
                    } else (fragment as WidgetsFragment).isTabInitialized = true
                }
            }
        }
    }
}
