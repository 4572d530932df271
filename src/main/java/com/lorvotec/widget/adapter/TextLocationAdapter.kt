/*
 * Marks exactly one row, the one whose layout position equals selectedPosition, by showing its
 * check view; the Int item value is not read when binding.
 */
package com.lorvotec.widget.adapter

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The nine text positions (Gravity values) of the photo widget editor, in a 3 x 3 grid; the one
 * at selectedPosition shows its check mark.
 */
class TextLocationAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_text_location) {
    /**
     * Starts at 0, so the first row is checked until changed; assigning it does not notify the
     * adapter, so rows redraw only after the caller asks for it.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setVisible(R.id.ivSelect, holder.layoutPosition == selectedPosition)
    }
}
