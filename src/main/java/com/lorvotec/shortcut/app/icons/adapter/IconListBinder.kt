/*
 * Supplies the view holders and binding for one icon-list item layout, picked by the viewType
 * given at construction: 0 is a titled preview card, 1 is an image-only tile, and any other value
 * is a titled item with a VIP badge view. Each branch of convert casts the holder to the binding
 * type that the same branch of onCreateViewHolder created, so the two methods must stay in step.
 * All three branches load the item's imageUrl through Glide with the same options, sized from the
 * owning IconListAdapter.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.common.utils.isLowMemory
import app.ui.binding.ItemIconsBinding
import app.ui.binding.PreviewCardBinding
import app.ui.binding.PreviewImageBinding

class IconListBinder(
    private val iconListAdapter: IconListAdapter,
    private val viewType: Int
) : BaseItemBinder<Any, BaseViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): BaseViewHolder =
        when (viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_icons_1, parent, false
                    )
                BaseDataBindingHolder<PreviewCardBinding>(view)
            }

            1 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_icons_2, parent, false
                    )
                BaseDataBindingHolder<PreviewImageBinding>(view)
            }

            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_icons, parent, false
                    )
                BaseDataBindingHolder<ItemIconsBinding>(view)
            }

        }

    override fun convert(
        holder: BaseViewHolder,
        item: Any
    ) {
        when (viewType) {
            0 -> {
                // These are unchecked casts: the holder comes from the matching branch above, and
                // the item must be an IconBean or a ClassCastException is thrown.
                val iconBean = holder as BaseDataBindingHolder<PreviewCardBinding>
                val iconItem = item as IconBean
                // dataBinding can be null, in which case the item is left unbound.
                iconBean.dataBinding?.run {
                    label.text = iconItem.title
                    // Crossfades unless the device is low on memory. The request is sized
                    // spanCount wide by iconDecoration.value high. skipMemoryCache keeps decoded
                    // images out of Glide's memory cache, so a rebound row loads again from the
                    // disk cache or the network.
                    Glide.with(context).load(iconItem.content?.imageUrl)
                        .transition(
                            if (context.isLowMemory()) GenericTransitionOptions.withNoTransition()
                            else DrawableTransitionOptions.withCrossFade()
                        ).override(
                            iconListAdapter.spanCount,
                            iconListAdapter.iconDecoration.value
                        ).placeholder(R.color.placeholder_color).skipMemoryCache(true).into(icon)
                }
            }

            1 -> {
                val iconListFlowBean = holder as BaseDataBindingHolder<PreviewImageBinding>
                val iconItem = item as IconBean
                // Uses the same request as the card branch; this layout shows no title.
                iconListFlowBean.dataBinding?.run {

                    Glide.with(context).load(iconItem.content?.imageUrl).transition(
                        if (context.isLowMemory()) GenericTransitionOptions.withNoTransition()
                        else DrawableTransitionOptions.withCrossFade()
                    ).override(
                        iconListAdapter.spanCount,
                        iconListAdapter.iconDecoration.value
                    ).placeholder(R.color.placeholder_color).skipMemoryCache(true).into(image)
                }
            }

            else -> {
                // Fallback layout for any viewType other than 0 or 1.
                val iconItemBean = holder as BaseDataBindingHolder<ItemIconsBinding>
                val iconItem = item as IconBean
                iconItemBean.dataBinding?.run {
                    tvName.text = iconItem.title
                    iconItem.isVip
                    // The VIP badge is hidden regardless of the item's VIP state
                    ivVip.visibility = View.GONE
                    Glide.with(context).load(iconItem.content?.imageUrl).transition(
                        if (context.isLowMemory()) GenericTransitionOptions.withNoTransition()
                        else DrawableTransitionOptions.withCrossFade()
                    ).override(
                        iconListAdapter.spanCount,
                        iconListAdapter.iconDecoration.value
                    ).placeholder(R.color.placeholder_color).skipMemoryCache(true).into(ivPreview)
                }
            }
        }
    }

}
