/*
 * Shows a gallery of widgets, each row loading that widget's background for the adapter's fixed
 * widgetSize. The companion getBgForSize maps the size to bgS, bgM or bgL and can be used without
 * an adapter instance. Each bind reuses the low-memory flag in AppUtils.cachedFlagBackup, which is
 * shared with PhotoFrameAdapter. Whichever adapter binds first sets the flag, and the value
 * decides whether Glide cross-fades.
 */
package com.lorvotec.widget.adapter

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.app.ActivityManager
import android.content.Context
import androidx.databinding.DataBindingUtil
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import app.ui.binding.PhotoBaseBinding

/**
 * Every row uses this same size, so changing the size means creating a new adapter.
 */
class WidgetSizeAdapter(val widgetSize: WidgetSize) :
    BaseQuickAdapter<WidgetInfo, BaseViewHolder>(R.layout.item_gallery) {

    companion object {
        /**
         * The when covers all three sizes, so each value maps to exactly one field; the result is
         * null when that field is null.
         */
        fun getBgForSize(widget: WidgetInfo, widgetSize: WidgetSize): String? {
            return when (widgetSize) {
                WidgetSize.LARGE -> widget.bgL
                WidgetSize.MEDIUM -> widget.bgM
                WidgetSize.SMALL -> widget.bgS
            }
        }
    }

    /** Rows are bound when created; convert reads the binding back. */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<PhotoBaseBinding>(viewHolder.itemView)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: WidgetInfo
    ) {
        DataBindingUtil.getBinding<PhotoBaseBinding>(holder.itemView)?.run {
            // Computed only while the flag is null, so a reading taken earlier by
            // PhotoFrameAdapter also applies here.
            if (AppUtils.cachedFlagBackup == null) {
                val activityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                // With less than 1,000,000,000 bytes free the flag becomes true; for example,
                // 600,000,000 free turns off the cross-fade.
                AppUtils.cachedFlagBackup = memoryInfo.availMem < 1000000000L
            }
            // Nếu RAM còn ít, tắt hiệu ứng cross-fade
            val placeholder = if (AppUtils.cachedFlagBackup ?: false) {
                GenericTransitionOptions.withNoTransition()
            } else {
                DrawableTransitionOptions.withCrossFade()
            }

            // skipMemoryCache makes each rebind reload the background instead of reusing Glide's
            // in-memory copy.
            Glide.with(context)
                .load(getBgForSize(item, widgetSize))
                .transition(placeholder)
                .skipMemoryCache(true)
                .into(imageView)
        }
    }
}
