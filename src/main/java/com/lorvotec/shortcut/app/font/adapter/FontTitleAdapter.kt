/*
 * Binds font titles as a row of tabs. Each view holder gets its data binding when it is created,
 * and convert reads that binding back. The row whose layout position equals selectedPosition gets
 * the selected background and darker text. A null or empty title falls back to the icon_default
 * string.
 */
package com.lorvotec.shortcut.app.font.adapter

import android.graphics.Color
import androidx.databinding.DataBindingUtil
import app.ui.binding.CoolFontItemBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.font.model.CoolFontResource

class FontTitleAdapter(layoutResId: Int) :
    BaseQuickAdapter<CoolFontResource, BaseViewHolder>(layoutResId) {

    /**
     * The default of 0 highlights the first row. Only rows that are rebound pick up a change, so
     * callers need to notify the rows involved.
     */
    var selectedPosition = 0

    /** Rows are bound when created; convert reads the binding back. */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<CoolFontItemBinding>(viewHolder.itemView)
    }

    override fun convert(helper: BaseViewHolder, item: CoolFontResource) {
        // A view without a binding is skipped.
        val binding: CoolFontItemBinding = DataBindingUtil.getBinding(helper.itemView) ?: return

        if (selectedPosition == helper.layoutPosition) {
            binding.tvFont.setBackgroundResource(R.drawable.bg_font_selected)
            // #B3000000 has a higher alpha than #66000000, so selected text is darker than
            // unselected text.
            binding.tvFont.setTextColor(Color.parseColor("#B3000000"))
        } else {
            binding.tvFont.setBackgroundResource(R.drawable.bg_font)
            binding.tvFont.setTextColor(Color.parseColor("#66000000"))
        }
        // Both the takeIf branch and the outer elvis fall back to icon_default, so a null or empty
        // title never shows as blank.
        binding.tvFont.text = item.title.let {
            it.takeIf { !it.isNullOrEmpty() }
                ?: binding.tvFont.context.getText(R.string.icon_default)
        } ?: binding.tvFont.context.getText(R.string.icon_default)
    }
}
