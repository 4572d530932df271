/*
 * Handles clicks on the icons tab of an IconsFragment. Kind 0 loads categories in the fragment's
 * lifecycle scope, and kind 1 opens the category popup at the dropdown button. Every other kind
 * stops the guide animation and opens the DIY icon screen.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsLogger
import category.CategoryPopup
import app.ui.binding.IconsFragmentBinding
import kotlinx.coroutines.launch
import navigation.Launcher

class IconsClickListener(
    @JvmField val fragment: IconsFragment,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = fragment
        when (kind) {
            0 -> {
                fragment.lifecycleScope.launch {
                    loadCategoryAsync(fragment)
                }
            }

            1 -> {
                val sections = fragment.sections
                // Without loaded sections no popup appears, yet the dropdown click is still logged
                // below.
                if (sections != null) {
                    val loc = IntArray(2)
                    (fragment.binding as IconsFragmentBinding).dropdownButton.getLocationOnScreen(loc)
                    // The popup opens at the button's on-screen x and y, marks the pager's current
                    // page, and reports picks to IconsFragmentAction with kind 2.
                    CategoryPopup(
                        fragment.requireContext(),
                        sections,
                        (fragment.binding as IconsFragmentBinding).viewPager.currentItem,
                        IconsFragmentAction(fragment, 2),
                    ).showAt(loc[0], loc[1])
                }
                AnalyticsLogger.logSourcedItemEvent("top_tab_dropdown", "click", "icon_tab")
            }

            2 -> {
                fragment.stopGuideAnimator()
                Launcher.startDiyIcons(fragment.requireActivity())
            }

            else -> {
                fragment.stopGuideAnimator()
                Launcher.startDiyIcons(fragment.requireActivity())
            }
        }
    }
}
