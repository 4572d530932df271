/*
 * Renders a row of color swatches, one oval per ColorItem, and frames the row at selectedPosition.
 * Callers change selectedPosition themselves, and rows only pick up the change when they are bound
 * again.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import androidx.databinding.DataBindingUtil
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.icons.model.ColorItem
import app.ui.binding.FrameBaseBinding

class ColorAdapter : BaseQuickAdapter<ColorItem, BaseViewHolder>(R.layout.item_color) {

    // 选中的位置
    var selectedPosition = 0

    /** Rows are bound when created; convert reads the binding back. */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<FrameBaseBinding>(viewHolder.itemView)
    }

    /**
     * The swatch goes on divider and the selection frame on container; selectedPosition starts at
     * 0, so the first row is framed until a caller changes it.
     */
    override fun convert(holder: BaseViewHolder, item: ColorItem) {
        val binding = DataBindingUtil.getBinding<FrameBaseBinding>(holder.itemView)
        binding?.run {
            
            // Any other ColorItem kind gets no swatch background.
            divider.background = when (item) {
                is ColorItem.SolidColor -> {
                    ShapeDrawable(OvalShape()).apply {
                        paint.color = item.color
                        // A view that has not been laid out yet reports 0 for width and height, so
                        // the oval's intrinsic size is 0 in that case.
                        intrinsicWidth = divider.width
                        intrinsicHeight = divider.height
                    }
                }
                is ColorItem.GradientColor -> {
                    // Gradient swatches run from startColor at the top to endColor at the bottom,
                    // shaped as an oval.
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(item.startColor, item.endColor)
                    ).apply {
                        shape = GradientDrawable.OVAL
                    }
                }
                else -> null
            }
            
            // 判断是否被选中
            if (selectedPosition == holder.layoutPosition) {
                // 选中状态：使用bg_color_selected作为背景边框
                container.setBackgroundResource(R.drawable.bg_color_selected)
            } else {
                // 未选中状态：根据颜色类型应用不同背景
                when (item) {
                    is ColorItem.SolidColor -> {
                        // 对于纯色选项，纯黑颜色应使用bg_color_special，其他颜色不需要背景
                        if (item.color == Color.parseColor("#FF000000")) {
                            // The match is on the exact ARGB value: opaque black 0xFF000000 gets
                            // the special frame, while a transparent or near-black color does not.
                            container.setBackgroundResource(R.drawable.bg_color_special)
                        } else {
                            container.background = null
                        }
                    }
                    else -> {
                        // 其他颜色类型不需要特殊背景
                        container.background = null
                    }
                }
            }
        }
    }
}
