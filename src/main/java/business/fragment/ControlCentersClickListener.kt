/*
 * Handles clicks for ControlCentersFragment, choosing the action by mode. Mode 0 reruns
 * onPostViewCreated. Any other mode opens a CategoryPopup at the tab header's screen position,
 * shows the category list with the current pager page selected, and logs the dropdown click.
 */
package business.fragment

import android.view.View
import category.CategoryPopup
import analytics.AnalyticsLogger
import app.ui.binding.FragmentControlCentersBinding

class ControlCentersClickListener(val fragment: ControlCentersFragment, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> fragment.onPostViewCreated()
            else -> {
                val categoryList = fragment.categoryList
                if (categoryList != null) {
                    val location = IntArray(2)
                    (fragment.binding as FragmentControlCentersBinding).tabHeader.getLocationOnScreen(location)
                    val context = fragment.requireContext()
                    val currentItem = (fragment.binding as FragmentControlCentersBinding).viewPager.currentItem
                    val callback = ControlCenterCallback(fragment, 8)
                    CategoryPopup(context, categoryList, currentItem, callback).show(location[0], location[1])
                }
                // This is logged even when categoryList is null and no popup is shown.
                AnalyticsLogger.logSourcedItemEvent("top_tab_dropdown", "click", "control_center_tab")
            }
        }
    }
}
