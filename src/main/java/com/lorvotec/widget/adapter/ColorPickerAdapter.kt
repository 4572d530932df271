/*
 * Draws one frame per integer item, showing only whether that row is selected; convert never reads
 * the item value. The selected row gets the purple button color and a visible select icon. Every
 * other row gets the light color and a hidden icon. Bindings are attached in
 * onItemViewHolderCreated and fetched again in convert.
 */
package com.lorvotec.widget.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.binding.FrameImageBaseBinding

class ColorPickerAdapter(res: Int) : BaseQuickAdapter<Int, BaseViewHolder>(res) {

    /**
     * Compared against each holder's layout position; a change shows up only after the affected
     * rows are rebound.
     */
    var selectedPosition = 0

    /** Rows are bound when created; convert reads the binding back. */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<FrameImageBaseBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val model = DataBindingUtil.getBinding<FrameImageBaseBinding>(holder.itemView)
        model?.run {
            try {
                // A background that is not a GradientDrawable throws here and is caught by the
                // outer handler, so the row keeps its previous look.
                val gradientDrawable = frame.background as GradientDrawable
                val position = holder.layoutPosition
                val selectIcon = model.selectIcon
                try {
                    // The branch `position` matches by equality, so this is the same as checking
                    // selectedPosition == position.
                    when (selectedPosition) {
                        position -> {
                            gradientDrawable.setColor(
                                ContextCompat.getColor(
                                    context, R.color.button_purple
                                )
                            )
                            selectIcon.visibility = View.VISIBLE
                        }

                        else -> {
                            gradientDrawable.setColor(
                                ContextCompat.getColor(
                                    context, R.color.color_e6e6e6
                                )
                            )
                            selectIcon.visibility = View.GONE
                        }
                    }
                } catch (_: Exception) {
                }
            } catch (_: Exception) {
            }
        }
    }
}
