/*
 * Receives the callbacks from the edit screen's adapters and wheel pickers and writes each choice
 * into the activity, mostly into widgetInfos[0], the widget being edited, before refreshing its
 * preview. Load-more goes back to the activity's gallery loader, child clicks delete a photo,
 * wheel picks set the order or the interval, and item clicks handle font, text colour, text
 * position, photo frame, preview choice and gallery picks. Selection lists move selectedPosition
 * and notify just the old and the new row, so only those two redraw. Most branches index
 * widgetInfos[0] and need at least one entry there.
 */
package com.lorvotec.widget.activity

import analytics.AnalyticsLogger
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.Photo
import com.lorvotec.widget.model.PhotoFrame
import com.lorvotec.widget.model.WidgetInfo
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.lorvotec.widget.adapter.WidgetSizeAdapter
import item.TextItem
import text.model.TextSized
import wheelpicker.WheelPickerDialog
import nativead.AdPlaceholderItem

/**
 * One listener serves load-more, item clicks, child clicks and the wheel pickers; type picks the
 * branch in onItemClick and onPicked.
 */
class EditWidgetItemListener(
    val activity: EditWidgetActivity,
    val type: Int
) : OnLoadMoreListener, OnItemClickListener, OnItemChildClickListener, WheelPickerDialog.OnPickedListener {

    /**
     * Called by the gallery adapter's load-more module that EditWidgetClickListener sets up.
     */
    override fun onLoadMore() {
        activity.loadGalleryData(true)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from photoAdapter rather than the adapter passed in; a null entry returns early
        // and any non-Photo entry is ignored.
        val item = activity.photoAdapter.data[position] ?: return
        if (item is Photo) {
            AnalyticsLogger.logSourcedItemEvent("edit", "photo_delete", activity.source)
            activity.photoAdapter.removeAt(position)
            val widgetInfo = activity.widgetInfos[0]
            // The photos pair holds the path list first and the interval second; removing the last
            // path sets the pair to null rather than keeping an empty list.
            val photos = widgetInfo.photos?.first
            photos?.remove(item.img)
            if (photos == null || photos.isEmpty())
                widgetInfo.photos = null
            else {
                widgetInfo.photos = Pair(photos, activity.photoCount)
            }

            // Deleting the photo shown as preview clears the preview and redraws the widget.
            if (item.img == widgetInfo.photoPreview) {
                widgetInfo.photoPreview = null
                activity.notifyWidgetChanged()
            } else if (position == 1) {
                // 当前删除的为第一张照片且背景图片为空，则应该更新背景图片
                if (widgetInfo.photoPreview.isNullOrEmpty()) {
                    activity.notifyWidgetChanged()
                }
            }
            activity.viewModel.photoPaths.add(item.img)
        }
    }

    /**
     * Type 7 is the order wheel (0 in order, 1 random) and any other type the time wheel, whose
     * entries carry the interval (size) and its Calendar unit (count).
     */
    override fun onPicked(position: Int, item: TextItem) {
        if (type == 7) {
            activity.orderType = position
            // Random mode is on only for position 1; position 0 keeps the photos in order.
            activity.photoRandom = position == 1
            activity.binding.tvOrder.text = item.text
            AnalyticsLogger.logSourcedItemEvent("edit", if (position == 1) "random" else "order", activity.source)
        } else if (item is TextSized) {
            activity.timeIndex = position
            // E.g. picking "30 seconds" sets photoCount 30 and timeUnit 13, and timeIndex lets the
            // wheel reopen there.
            activity.photoCount = item.size
            activity.timeUnit = item.count
            activity.binding.tvTime.text = item.text
            // The interval is the second half of the photos pair.
            activity.widgetInfos[0].photos?.let { activity.widgetInfos[0].photos = Pair(it.first, item.size) }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (type) {
            // font
            1 -> {
                // The old and new positions are both notified so the old row loses its highlight
                // and the new one gains it.
                val previousIndex = activity.fontAdapter.selectedPosition
                activity.fontAdapter.selectedPosition = position
                activity.fontAdapter.notifyItemChanged(previousIndex)
                activity.fontAdapter.notifyItemChanged(position)
                val widgetInfo = activity.widgetInfos[0]
                // The adapter's items must be font name strings; the cast fails on anything else.
                widgetInfo.font = adapter.getItem(position) as String
                val textPreview =
                    activity.widgetListAdapter?.getViewByPosition(0, R.id.tvText) as TextView?
                try {
                    // The font is applied only to a visible text view, and any exception from
                    // loading it is swallowed, leaving the previous typeface.
                    textPreview?.run {
                        if (this.isVisible) {
                            val typeface = WidgetManager.getCachedFont(widgetInfo.font)
                            setTypeface(typeface, Typeface.NORMAL)
                        }
                    }
                } catch (e: Exception) {
                }
                val bundle = Bundle()
                bundle.putString("font", widgetInfo.font)
                AnalyticsLogger.logSourcedEvent("text_font", "click", bundle, activity.source)
            }

            //text color
            4 -> {
                val previousIndex = activity.textColorAdapter.selectedPosition
                activity.textColorAdapter.selectedPosition = position
                activity.textColorAdapter.notifyItemChanged(previousIndex)
                activity.textColorAdapter.notifyItemChanged(position)
                val widgetInfo = activity.widgetInfos[0]
                widgetInfo.textColor = adapter.getItem(position) as String
                val textPreview =
                    activity.widgetListAdapter?.getViewByPosition(0, R.id.tvText) as TextView?
                try {
                    // A colour string that parseColor rejects shows white in the preview, while
                    // widgetInfo keeps the unparsed string.
                    val color = Color.parseColor(widgetInfo.textColor)
                    textPreview?.setTextColor(color)
                } catch (e: Exception) {
                    textPreview?.setTextColor(Color.parseColor("#ffffff"))
                }
                val bundle = Bundle()
                bundle.putString("font_color", widgetInfo.textColor)
                AnalyticsLogger.logSourcedEvent("text_color", "click", bundle, activity.source)
            }

            // 预览图
            5 -> {
                // The preview list mixes photos with an AdPlaceholderItem entry; a photo becomes
                // the preview, the placeholder opens the image picker.
                val item = adapter.data[position]
                if (item is Photo) {
                    AnalyticsLogger.logSourcedItemEvent("edit", "preview_click", activity.source)
                    activity.widgetInfos[0].photoPreview = item.img
                    activity.notifyWidgetChanged()
                } else if (item is AdPlaceholderItem) {
                    AnalyticsLogger.logSourcedItemEvent("edit", "album_click", activity.source)
                    activity.viewModel.pickImage(activity)
                }
            }

            2 -> {
                AnalyticsLogger.logSourcedEvent("edit", "gallery_click", Bundle().apply {
                    putString("size", WidgetManager.getSizeName(activity.widgetSize))
                }, activity.source)
                val data = adapter.getItem(position)
                if (data is WidgetInfo) {
                    // getBgForSize picks the tapped widget's background for the current size; null
                    // adds nothing.
                    val bgValue = WidgetSizeAdapter.getBgForSize(data, activity.widgetSize)
                    if (bgValue != null) activity.addPhoto(bgValue)
                }
            }

            8 -> {
                AnalyticsLogger.logSourcedEvent("edit", "gallery_click", Bundle().apply {
                    putString("size", WidgetManager.getSizeName(activity.widgetSize))
                }, activity.source)
                // Unlike type 2, this reads from activity.widgetAdapter and casts without a check.
                val data = activity.widgetAdapter.data[position] as WidgetInfo
                val bgValue = WidgetSizeAdapter.getBgForSize(data, activity.widgetSize)
                if (bgValue != null) activity.addPhoto(bgValue)
            }

            9 -> {
                val previousIndex = activity.sizeAdapter.selectedPosition
                activity.sizeAdapter.selectedPosition = position
                activity.sizeAdapter.notifyItemChanged(previousIndex)
                activity.sizeAdapter.notifyItemChanged(position)
                val widgetInfo = activity.widgetInfos[0]
                // A null item falls back to Gravity.START; the preview text is updated directly,
                // without notifyWidgetChanged.
                widgetInfo.textGravity = (adapter.getItem(position) as Int?) ?: Gravity.START
                val textPreview =
                    activity.widgetListAdapter?.getViewByPosition(0, R.id.tvText) as TextView?
                textPreview?.gravity = widgetInfo.textGravity
            }

            // photo frame
            else -> {
                val previousIndex = activity.photoFrameAdapter.selectedPosition
                activity.photoFrameAdapter.selectedPosition = position
                activity.photoFrameAdapter.notifyItemChanged(previousIndex)
                activity.photoFrameAdapter.notifyItemChanged(position)
                val widgetInfo = activity.widgetInfos
                // Row 0 is the no-frame entry and clears the frame; every other row must hold a
                // PhotoFrame, and only frames with a name are logged.
                if (position == 0) {
                    widgetInfo[0].photoFrame = null
                    activity.notifyWidgetChanged()
                } else {
                    val photoFrame = activity.photoFrameAdapter.data[position] as PhotoFrame
                    widgetInfo[0].photoFrame = photoFrame
                    activity.notifyWidgetChanged()
                    val bundle = Bundle()
                    photoFrame.name?.let {
                        bundle.putString("frame", it)
                        AnalyticsLogger.logLayoutEvent("photo_frame", "click", bundle)
                    }
                }
            }
        }
    }
}
