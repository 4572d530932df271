/*
 * Binds one DIY icon row once its foreground drawable loads. It records the icon size on the
 * adapter for later rendering and shows the drawable with the DIY tint and transparency. It then
 * paints the row's background from the adapter's colorItems entry at this position.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorvotec.shortcut.app.icons.model.ColorItem
import app.ui.binding.DiyIconItemBinding

class DiyIconImageTarget(
    private val adapter: DiyChangeIconAdapter,
    private val holder: DiyIconItemBinding,
    private val item: DiyIconItemBinding,
    private val position: Int,
) : CustomTarget<Drawable>() {

    override fun onLoadCleared(placeholder: Drawable?) {
        holder.ivIcon.setImageDrawable(null)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // iconWidth is shared adapter state and is measured only while it is still 0; if ivIcon
        // has not been laid out yet (width 0), the row's contentView size is used instead.
        var l: Int = adapter.iconWidth
        if (l == 0) {
            l = holder.ivIcon.width
            adapter.iconWidth = holder.ivIcon.width
            adapter.iconHeight = holder.ivIcon.height
        }
        if (l == 0) {
            adapter.iconWidth = holder.contentView.width
            adapter.iconHeight = holder.contentView.height
        }

        item.ivIcon.setImageDrawable(resource)
        adapter.diyIconData?.let {
            // iconTrans is on a 0..255 scale, so 128 gives an alpha of about 0.5.
            item.ivIcon.alpha = it.iconTrans.toFloat() / 255
            item.ivIcon.setColorFilter(it.iconColor)
        }
        adapter.diyIconData?.let {
            when (val bg = adapter.colorItems.getOrNull(position)) {
                is ColorItem.SolidColor -> {
                    bg.let { col ->
                        item.iconBg.setBackgroundColor(
                            col.color
                        )
                    }
                    item.iconBg.background.alpha = it.bgTrans
                }

                is ColorItem.GradientColor -> {
                    item.iconBg.background = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(bg.startColor, bg.endColor)
                    )
                }

                // DIY data without a background (bgDrawable null) leaves colorItems empty.
                null -> {}

                is ColorItem.PhotoImage -> {
                    bg.path?.let {
                        Glide.with(item.iconBg)
                            .load(it).into(IconTarget(item.iconBg,adapter, 0))
                    }
                }

            }
            // Applies bgTrans to whatever background the view holds now, which also covers the
            // gradient case that sets no alpha of its own.
            if (item.iconBg.background != null) {
                item.iconBg.background.alpha = adapter.diyIconData!!.bgTrans
            }

        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed load still fills in the size, because Bitmap.createBitmap in
        // DiyBitmapSaveTarget rejects a zero width or height.
        if (adapter.iconWidth == 0) {
            adapter.iconWidth = holder.contentView.width
            adapter.iconHeight = holder.contentView.height
        }
    }
}
