/*
 * Shows style drawables and marks one as selected: the row whose layout position equals
 * selectedPosition gets the selected background, every other row gets the plain one, and each icon
 * is tinted grey.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.binding.DiyStyleItemBinding

class SelectableStyleAdapter(layoutResId: Int) :
    BaseQuickAdapter<Drawable, BaseViewHolder>(layoutResId) {
    /**
     * Starts at 0, so the first row is selected; a change only shows once the rows are rebound.
     */
    var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: Drawable) {
        val dataBinding = androidx.databinding.DataBindingUtil.bind<DiyStyleItemBinding>(holder.itemView)
        dataBinding?.apply {
            if (selectedPosition == holder.layoutPosition) {
                selectedBg.setBackgroundResource(R.drawable.bg_style_selected)
            } else {
                selectedBg.setBackgroundResource(R.drawable.bg_style)
            }
            styleIcon.setImageDrawable(item)
            styleIcon.setColorFilter(Color.parseColor("#6E6E6E"))
        }
    }
}
