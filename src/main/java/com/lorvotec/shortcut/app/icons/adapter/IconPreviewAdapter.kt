/*
 * Shows a list of Icon previews, binding each row's ProgressBaseBinding. The icon URL is loaded
 * with 5dp rounded corners at immediate priority, with a crossfade unless memory is low, and
 * without memory caching. An ImageRequestListener built with the binding and 1 receives the
 * request's outcome.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.graphics.drawable.Drawable
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.icons.model.Icon
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.utils.isLowMemory
import app.ui.binding.ProgressBaseBinding
import app.ui.RoundedCornersTransform

class IconPreviewAdapter : BaseQuickAdapter<Icon, BaseViewHolder>(R.layout.item_icon_preview) {
    private val drawableList = listOf(
        R.drawable.random_placeholder_one,
        R.drawable.random_placeholder_two,
        R.drawable.random_placeholder_three,
        R.drawable.random_placeholder_four)
    override fun convert(holder: BaseViewHolder, item: Icon) {
        val dataBinding = androidx.databinding.DataBindingUtil.bind<ProgressBaseBinding>(holder.itemView)
        val position = holder.layoutPosition
        dataBinding?.apply {
            // A null url skips the load entirely, so the icon view keeps whatever it last showed.
            item.url?.let {
                val request = Glide.with(context).load(it).transition(
                    if (context.isLowMemory()) GenericTransitionOptions.withNoTransition()
                    else DrawableTransitionOptions.withCrossFade()
                )
                // The placeholder is picked by layout position from the four entries in
                // drawableList; for example, position 2 shows random_placeholder_three while the
                // image loads.
                request
                    .transform(
                        RoundedCornersTransform(
                            SystemUtils.dpToPxFloat(5)
                        ))
                    .skipMemoryCache(true)
                    .priority(Priority.IMMEDIATE)
                    .listener(ImageRequestListener(this, 1))
                    .placeholder(drawableList[position])
                    .into(icon)
            }

        }
    }
}
