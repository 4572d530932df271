/*
 * This class handles item clicks on the DIY lists, with the list chosen by the mode given at
 * construction: 0 for gradient background presets, 1 for solid icon colors, 2 for icon styles, and
 * any other value for fonts. Each branch logs a diy_page edit event with an rs_type, moves the
 * adapter's selectedPosition, and applies the choice to the preview views or the view model. It
 * then notifies both the old and the new row so the highlight moves. Every branch indexes adapter
 * data directly with pos.
 */
package com.lorvotec.shortcut.app.icons.activity

import android.os.Bundle
import android.view.View
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.icons.model.ColorItem
import analytics.AnalyticsLogger
import com.chad.library.adapter.base.listener.OnItemClickListener
import fontstyle.FontStyleUtils

class DiyItemClickListener(
    private val activity: DiyIconsActivity,
    private val mode: Int,
) : OnItemClickListener {
    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        // mode tells which DIY list was clicked: background, icon color, style or font
        when (mode) {

            0 -> {
                val bundle = Bundle().apply {
                    putString("rs_type", "background")
                }
                AnalyticsLogger.logLayoutEvent("diy_page", "edit", bundle)
                // The old position is read before it is overwritten, so both rows can be
                // refreshed. Clicking the selected item again notifies the same row twice.
                val oldPosition = activity.gradientColorAdapter.selectedPosition
                activity.gradientColorAdapter.selectedPosition = pos
                // This cast requires the gradient list to hold only ColorItem entries, or it
                // throws ClassCastException.
                val item = activity.gradientColorAdapter.data[pos] as ColorItem
                activity.binding.diyIvBgColor.background = null
                activity.applyColorItem(item)
                activity.gradientColorAdapter.notifyItemChanged(oldPosition)
                activity.gradientColorAdapter.notifyItemChanged(pos)
            }

            1 -> {
                val bundle = Bundle().apply {
                    putString("rs_type", "icon")
                }
                AnalyticsLogger.logLayoutEvent("diy_page", "edit", bundle)
                val oldPosition = activity.solidColorAdapter.selectedPosition
                activity.solidColorAdapter.selectedPosition = pos
                // The icon color list must hold only SolidColor items, since any other entry fails
                // this cast.
                val item = activity.solidColorAdapter.data[pos] as ColorItem.SolidColor
                activity.binding.diyIconColor.background = null
                // The icon tint is applied first and the background second, using the icon color
                // list's choice.
                activity.applyIconColorFilter(item.color)
                activity.applyGradientBackground()
                activity.solidColorAdapter.notifyItemChanged(oldPosition)
                activity.solidColorAdapter.notifyItemChanged(pos)

            }

            2 -> {
                val bundle = Bundle().apply {
                    putString("rs_type", "style")
                }
                AnalyticsLogger.logLayoutEvent("diy_page", "edit", bundle)
                val oldPosition = activity.styleAdapter.selectedPosition
                activity.styleAdapter.selectedPosition = pos
                // resourceType stores the raw list position, so the style adapter's order must
                // match the when branches below.
                activity.viewModel.resourceType = pos
                // Each branch swaps the phone, mail and settings drawables together from one set.
                // A position above 5 still updates resourceType and the selection but leaves the
                // icons unchanged.
                when (pos) {
                    0 -> {
                        activity.binding.phoneIcon.setImageDrawable(activity.getDrawable(R.drawable.xianxing1_phone))
                        activity.binding.photoIcon.setImageDrawable(activity.getDrawable(R.drawable.xianxing1_mail))
                        activity.binding.settingsIcon.setImageDrawable(activity.getDrawable(R.drawable.xianxing1_settings))
                    }
                    1 -> {
                        activity.binding.phoneIcon.setImageDrawable(activity.getDrawable(R.drawable.xianxing2_phone))
                        activity.binding.photoIcon.setImageDrawable(activity.getDrawable(R.drawable.xianxing2_mail))
                        activity.binding.settingsIcon.setImageDrawable(activity.getDrawable(R.drawable.xianxing2_settings))
                    }
                    2 -> {
                        activity.binding.phoneIcon.setImageDrawable(activity.getDrawable(R.drawable.mianxing1_phone))
                        activity.binding.photoIcon.setImageDrawable(activity.getDrawable(R.drawable.mianxing1_mail))
                        activity.binding.settingsIcon.setImageDrawable(activity.getDrawable(R.drawable.mianxing1_settings))
                    }
                    3 -> {
                        activity.binding.phoneIcon.setImageDrawable(activity.getDrawable(R.drawable.xianxing3_phone))
                        activity.binding.photoIcon.setImageDrawable(activity.getDrawable(R.drawable.xianxing3_mail))
                        activity.binding.settingsIcon.setImageDrawable(activity.getDrawable(R.drawable.xianxing3_settings))
                    }
                    4 -> {
                        activity.binding.phoneIcon.setImageDrawable(activity.getDrawable(R.drawable.teshu1_phone))
                        activity.binding.photoIcon.setImageDrawable(activity.getDrawable(R.drawable.teshu1_mail))
                        activity.binding.settingsIcon.setImageDrawable(activity.getDrawable(R.drawable.teshu1_settings))
                    }
                    5 -> {
                        activity.binding.phoneIcon.setImageDrawable(activity.getDrawable(R.drawable.mianxing2_phone))
                        activity.binding.photoIcon.setImageDrawable(activity.getDrawable(R.drawable.mianxing2_mail))
                        activity.binding.settingsIcon.setImageDrawable(activity.getDrawable(R.drawable.mianxing2_settings))
                    }
                }
                activity.styleAdapter.notifyItemChanged(oldPosition)
                activity.styleAdapter.notifyItemChanged(pos)
            }

            else -> {
                val bundle = Bundle().apply {
                    putString("rs_type", "font")
                }
                AnalyticsLogger.logLayoutEvent("diy_page", "edit", bundle)
                val oldPosition = activity.fontAdapter.selectedPosition
                activity.fontAdapter.selectedPosition = pos
                // The font list must hold only CoolFontResource items, or this cast throws.
                val fontRes = activity.fontAdapter.data[pos] as CoolFontResource
                // The font is applied to the activity's stored label strings, not to the
                // TextViews' current text, so each font change starts from the same input.
                activity.binding.tvPhone.text = FontStyleUtils.applyFont(activity.phoneLabel, fontRes)
                activity.binding.tvPhoto.text = FontStyleUtils.applyFont(activity.mailLabel, fontRes)
                activity.binding.tvSettings.text = FontStyleUtils.applyFont(activity.settingsLabel, fontRes)
                // The font is kept on the view model next to resourceType and colorItem, which are
                // set in the other branches.
                activity.viewModel.fontResource = fontRes
                activity.fontAdapter.notifyItemChanged(oldPosition)
                activity.fontAdapter.notifyItemChanged(pos)
            }
        }
    }

}
