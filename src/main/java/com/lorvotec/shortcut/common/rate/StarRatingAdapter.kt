package com.lorvotec.shortcut.common.rate

import android.widget.ImageView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class StarRatingAdapter(layoutId: Int) : BaseQuickAdapter<RateStarItem, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: RateStarItem) {
        // Every star up to and including the chosen one is shown as selected
        holder.getViewOrNull<ImageView>(R.id.ivStar)?.isSelected = holder.layoutPosition <= rating
    }

    /**
     * Zero-based position of the chosen star; -1 leaves every star unselected because no position
     * is at or below it.
     */
    var rating: Int = 0
}
