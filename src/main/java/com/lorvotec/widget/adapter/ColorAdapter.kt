/*
 * Shows a list of color strings as round swatches and marks the selected row with an icon.
 * onItemViewHolderCreated attaches a data binding to each new row, and convert reads it back on
 * every bind. Row 0 is always drawn white with a thin outline, whatever its item string says.
 * Every other row is filled with its parsed item color and has its outline removed.
 */
package com.lorvotec.widget.adapter

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.binding.ImageFrameBinding

class ColorAdapter(res: Int) : BaseQuickAdapter<String, BaseViewHolder>(res) {

    /**
     * Index of the row that shows the icon; setting it does not rebind anything, so rows change
     * only when they are bound again.
     */
    var selectedPosition = 0

    /** Rows are bound when created; convert reads the binding back. */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<ImageFrameBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        DataBindingUtil.getBinding<ImageFrameBinding>(holder.itemView)?.run {
            val viewBg = this.viewBg
            val pos = holder.layoutPosition
            if (selectedPosition == pos) {
                ivIcon.visibility = View.VISIBLE
            } else {
                ivIcon.visibility = View.GONE
            }
            try {
                // If the background is not a GradientDrawable, or Color.parseColor rejects the
                // item, the exception is swallowed below and the row keeps the color from its last
                // bind.
                val gradientDrawable = viewBg.background as GradientDrawable
                if (holder.layoutPosition == 0) {
                    gradientDrawable.setColor(
                        ContextCompat.getColor(
                            context, R.color.white
                        )
                    )
                    // 1dp stroke
                    val strokeWidthInPixels: Int =
                        (Resources.getSystem().displayMetrics.density * 1f).toInt()
                    // Truncating to Int turns a density of 2.75 into a 2 px stroke; any density
                    // below 1 gives 0 px and no visible outline.
                    gradientDrawable.setStroke(
                        strokeWidthInPixels, ContextCompat.getColor(
                            context, R.color.color_33000
                        )
                    )
                } else {
                    gradientDrawable.setColor(Color.parseColor(item))
                    // A recycled view may have been row 0 before, so its outline must be removed
                    // here.
                    gradientDrawable.setStroke(0, 0)
                }
                viewBg.invalidate()
            } catch (_: Exception) {
            }
        }
    }
}
