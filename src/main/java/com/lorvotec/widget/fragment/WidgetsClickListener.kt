/*
 * One click listener class serves four views of the widgets fragment, chosen by kind. Kind 0
 * reruns the fragment's post-view setup, 1 opens the sticker list, 2 opens the small widget
 * library, and any other kind shows the category dropdown. Every kind but 0 logs an analytics
 * event.
 */
package com.lorvotec.widget.fragment

import android.content.Intent
import android.view.View
import analytics.AnalyticsLogger
import app.ui.binding.FragmentWidgetsBinding
import category.CategoryPopup
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.sticker.activity.StickerListActivity
import com.lorvotec.widget.model.WidgetSize

class WidgetsClickListener(
    private val fragment: WidgetsFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                fragment.onPostViewCreated()
            }

            1 -> {
                AnalyticsLogger.logItemEvent("pet_banner", "click")
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        StickerListActivity::class.java
                    )
                )
            }

            2 -> {
                (fragment.activity as? MainActivity)?.showWidgetLibrary(WidgetSize.SMALL.ordinal, 0)
                AnalyticsLogger.logSourcedItemEvent(
                    "library", "click", "home_list"
                )
            }

            else -> {
                fragment.sections?.let {
                    // The popup is placed at the anchor's on-screen x and y and preselects the
                    // current page. Its choice goes to WidgetFragmentAction kind 1, which switches
                    // pages. With no sections loaded, only the log runs.
                    val location = IntArray(2)
                    (fragment.binding as FragmentWidgetsBinding).dropdownAnchor.getLocationOnScreen(location)
                    val categoryPopup = CategoryPopup(
                        fragment.requireContext(),
                        it,
                        (fragment.binding as FragmentWidgetsBinding).viewPager.currentItem,
                        WidgetFragmentAction(fragment, 1)
                    )
                    categoryPopup.showAt(location[0], location[1])
                }
                AnalyticsLogger.logSourcedItemEvent(
                    "top_tab_dropdown", "click", "widget_tab"
                )
            }
        }
    }
}
