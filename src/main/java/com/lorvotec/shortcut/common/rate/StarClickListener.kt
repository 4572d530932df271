/*
 * Handles a tap on a star in the rate dialog by storing the tapped position as the rating,
 * updating the two text labels and redrawing the stars.
 */
package com.lorvotec.shortcut.common.rate

import android.view.View
import android.widget.TextView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class StarClickListener(private val adapter: StarRatingAdapter, private val binding: RateDialogBinding) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The rating is the zero-based position, so the fifth star gives 4 and the first gives 0,
        // which falls to the else branch.
        this.adapter.rating = position
        when (this.adapter.rating) {
            1 -> binding.tvRateLabel.setText(R.string.rate_disliked_it)
            2 -> binding.tvRateLabel.setText(R.string.rate_it_was_ok)
            3 -> binding.tvRateLabel.setText(R.string.rate_liked_it)
            4 -> binding.tvRateLabel.setText(R.string.rate_loved_it)
            else -> binding.tvRateLabel.setText(R.string.rate_hated_it)
        }
        binding.tvRateLabel.visibility = View.VISIBLE
        // The first four stars get rate_content_1, and only the fifth gets rate_content_2.
        binding.tvRateContent.setText(if (this.adapter.rating < 4) R.string.rate_content_1 else R.string.rate_content_2)
        // A full rebind makes StarRatingAdapter select every star up to the rating; tapping the
        // third star (2) selects positions 0, 1 and 2.
        this.adapter.notifyDataSetChanged()
    }

}
