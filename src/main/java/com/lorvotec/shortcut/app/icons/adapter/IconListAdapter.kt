/*
 * Drives a RecyclerView list that mixes icon entries, ad placeholders and native ads, with one
 * item binder registered per data class at construction. The icon binder gets a mode number chosen
 * from a remote config value. Native ads go to NativeAdBinder in its icon layout. Attach and
 * detach callbacks report icon names to ClickTracker, and recycling releases the preview image.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.widget.ImageView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.utils.ClickTracker
import com.lorvotec.shortcut.common.viewmodel.ThemeFlowNativeBannerViewModel
import app.ui.binder.MultiTypeItemBinder
import business.detail.ControlCenterDetailFunction
import nativead.AdPlaceholderItem
import nativead.NativeAdBean
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.LazyObjectFactory

/**
 * The view model is only handed to the native ad binder; when it is null, ad rows still get their
 * padding but no ad is shown.
 */
class IconListAdapter(nativeViewModel: ThemeFlowNativeBannerViewModel? = null) : BaseBinderAdapter(),
    LoadMoreModule {

    /** Decode width of an icon preview (LazyObjectFactory 25: a share of the screen width). */
    val spanCount: Int by lazy {
        LazyObjectFactory(25).invoke() as Int
    }

    init {
        // Config "1" maps to binder mode 0 and "2" to mode 1; any other value, including "0", maps
        // to mode 2.
        when (RemoteConfigs.getIconColumnsOptimization()) {
            "1" -> {
                addItemBinder(IconBean::class.java, IconListBinder(this, 0))
            }
            "2" -> {
                addItemBinder(IconBean::class.java, IconListBinder(this, 1))

            }
            else -> {
                addItemBinder(IconBean::class.java, IconListBinder(this, 2))

            }
        }
        addItemBinder(AdPlaceholderItem::class.java, MultiTypeItemBinder(  2))
        addItemBinder(NativeAdBean::class.java, NativeAdBinder(nativeViewModel, 0))
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        // The preview is emptied and its Glide request cleared before the super call, so a reused
        // holder starts without the old bitmap; any exception here is swallowed.
        kotlin.runCatching {
            holder.itemView.findViewById<ImageView>(R.id.ivPreview)?.apply {
                setImageDrawable(null)
                Glide.with(context).clear(this)
            }
            super.onViewRecycled(holder)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition is -1 when the holder has no current position and can pass the list end
        // after data changes; with 10 items, 0..9 pass while -1 and 10 are skipped.
        if (holder.adapterPosition < data.size && holder.adapterPosition >= 0) {
            val item = data[holder.adapterPosition]
            // Only icon entries are tracked; placeholders and ads fall through.
            when (item) {
                is IconBean -> {
                    ClickTracker.recordClickTime(item.iconName)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.adapterPosition < data.size && holder.adapterPosition >= 0) {
            val item = data[holder.adapterPosition]
            when (item) {
                is IconBean -> {
                    ClickTracker.logClickEvent("icon", item.iconName)
                }
            }
        }
    }

    /** Decode height of an icon preview, derived from spanCount. */
    val iconDecoration: Lazy<Int> = lazy { ControlCenterDetailFunction(this, 3).invoke() as Int }

}
