/*
 * One listener class serves several DIY screen controls and picks its behavior from the action
 * code given at construction. Action 0 toggles the font list between its last and first item and
 * rotates the arrow. Actions 3 and 4 log an edit event and open a ColorPickerFragment for the icon
 * or the background, with the activity as callback. Action 1 goes back, action 2 logs and opens
 * the image picker, and any other code saves the DIY data through the view model.
 */
package com.lorvotec.shortcut.app.icons.activity

import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import analytics.AnalyticsLogger
import com.lorvotec.shortcut.app.icons.fragment.ColorPickerFragment

class DiyClickListener(
    private val activity: DiyIconsActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // hasRequestedPermission serves here only as the toggle state. False scrolls to
                // the end and turns the arrow to 180 degrees, and true scrolls back to 0 and turns
                // it to 0 degrees.
                if (!activity.hasRequestedPermission) {
                    activity.binding.diyFontList.smoothScrollToPosition(activity.fontAdapter.data.size - 1)
                    // The end action runs once the 300 ms linear rotation finishes, with 0 for
                    // this direction and 1 for the other.
                    activity.binding.diyFontArrow
                        .animate()
                        .rotation(180f)
                        .setDuration(300)
                        .setInterpolator(LinearInterpolator())
                        .withEndAction(RotateArrowRunnable(activity, 0)).start()
                } else {
                    activity.binding.diyFontList.smoothScrollToPosition(0)
                    activity.binding.diyFontArrow
                        .animate()
                        .rotation(0f)
                        .setDuration(300)
                        .setInterpolator(LinearInterpolator())
                        .withEndAction(RotateArrowRunnable(activity, 1)).start()
                }

                // The flag is flipped after the animation starts, so the next click takes the
                // other branch.
                activity.hasRequestedPermission = !activity.hasRequestedPermission
            }

            3 -> {
                // The selected icon position is what gets passed to the picker under the "color"
                // key.
                val color = activity.selectedIconPosition
                val bundle = Bundle().apply {
                    putString("rs_type", "icon")
                }
                AnalyticsLogger.logLayoutEvent("diy_page", "edit", bundle)
                val dialog = ColorPickerFragment().apply {
                    arguments = Bundle().apply {
                        putString("source", "icon")
                        putInt("color", color)
                    }
                    // The picked color comes back to the activity, so the activity must be
                    // assignable to the fragment's callback type.
                    pickerCallback = this@DiyClickListener.activity
                }
                // The icon and background pickers share this tag, and only the "source" argument
                // tells them apart.
                dialog.show(activity.supportFragmentManager, "SelectColorFragment")
            }

            4 -> {
                // For the background picker, lastSelectedBgPosition is passed under the "color"
                // key.
                val color = activity.lastSelectedBgPosition
                val bundle = Bundle().apply {
                    putString("rs_type", "background")
                }
                AnalyticsLogger.logLayoutEvent("diy_page", "edit", bundle)
                val dialog = ColorPickerFragment().apply {
                    arguments = Bundle().apply {
                        putString("source", "background")
                        putInt("color", color)
                    }
                    pickerCallback = this@DiyClickListener.activity
                }
                dialog.show(activity.supportFragmentManager, "SelectColorFragment")
            }

            1 -> activity.onBackPressed()
            2 -> {
                val bundle = Bundle().apply {
                    putString("rs_type", "background")
                }
                AnalyticsLogger.logLayoutEvent("diy_page", "edit", bundle)
                // The edit event is logged before the picker opens. The chosen image comes back
                // through the activity, not through this listener.
                activity.pickImage()
            }
            else -> activity.viewModel.saveDiyData()
        }
    }
}
