/*
 * Lists font names and draws each row's label in that font, in bold. The selected row's text uses
 * the purple button color and the other rows use the lighter color. Bindings are attached when a
 * row is created and read back on each bind.
 */
package com.lorvotec.widget.adapter

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.widget.manager.WidgetManager
import app.ui.binding.FontFrameBinding

class FontAdapter(res: Int) : BaseQuickAdapter<String, BaseViewHolder>(res) {

    /**
     * Row index compared with layout position on each bind; changing it alone does not redraw
     * rows.
     */
    var selectedPosition = 0

    /** Rows are bound when created; convert reads the binding back. */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<FontFrameBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val binding = DataBindingUtil.getBinding<FontFrameBinding>(holder.itemView)
        binding?.run {
            val pos = holder.layoutPosition
            val tv = tvFont
            if (selectedPosition == pos) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.button_purple))
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_4dfff))
            }
            try {
                // The item string is the key for WidgetManager.getCachedFont; if that lookup or
                // setTypeface throws, the label keeps the typeface from its previous bind.
                tv.setTypeface(WidgetManager.getCachedFont(item), Typeface.BOLD)
            } catch (e: Exception) {
            }
        }
    }
}
