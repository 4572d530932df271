/*
 * A multi-type list adapter that registers a fixed set of item providers in init and binds each
 * WidgetInfo with the provider whose item type matches the value getItemType returns for it. On
 * each WidgetInfo bind it copies its three public fields into the provider when that provider is a
 * WidgetCardProvider. Attach and detach of WidgetInfo rows are reported to ClickTracker, and
 * recycling clears the Glide image held in ivBg.
 */
package com.lorvotec.widget.adapter

import android.widget.ImageView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.common.utils.ClickTracker
import com.lorvotec.widget.adapter.battery.Battery4Provider
import com.lorvotec.widget.adapter.photo.PhotoProvider
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.chad.library.adapter.base.module.LoadMoreModule
import app.widget.preview.WidgetStyleAdapter

/**
 * Every provider receives widgetSize and source; Battery4Provider also receives this adapter.
 */
class WidgetAdapter(
    widgetSize: WidgetSize,
    source: String
) : BaseProviderMultiAdapter<Any>(), LoadMoreModule {
    /**
     * Declared without a value and set to -1 as the last step of init; copied into
     * WidgetCardProvider.selectedPosition on each WidgetInfo bind.
     */
    var selectedPosition: Int
    /**
     * Copied into WidgetCardProvider.showProBadge on each WidgetInfo bind.
     */
    var isPlaying: Boolean = false
    /**
     * Copied into WidgetCardProvider.hideAdOverlay on each WidgetInfo bind.
     */
    var isAnimating: Boolean = false

    init {
        // An item is bound by the provider registered here whose type equals the value getItemType
        // returns for it.
        addItemProvider(WidgetStyleAdapter(widgetSize, source, 8))
        addItemProvider(WidgetStyleAdapter(widgetSize, source, 9))
        addItemProvider(WidgetStyleAdapter(widgetSize, source, 10))
        addItemProvider(WidgetPreviewAdapter(103, 1, widgetSize, source))
        addItemProvider(WidgetStyleAdapter(1, R.layout.icc_o, widgetSize, source))
        addItemProvider(WidgetStyleAdapter(2, R.layout.icc_t, widgetSize, source))
        addItemProvider(WidgetStyleAdapter(3, R.layout.icc_th, widgetSize, source))
        addItemProvider(WidgetStyleAdapter(4, R.layout.icc_fo, widgetSize, source))
        addItemProvider(WidgetStyleAdapter(5, R.layout.icc_fi, widgetSize, source))
        addItemProvider(WidgetStyleAdapter(6, R.layout.icc_si, widgetSize, source))
        addItemProvider(WidgetPreviewAdapter(7, 1, widgetSize, source))
        addItemProvider(WidgetStyleAdapter(widgetSize, source, 2))
        addItemProvider(WidgetStyleAdapter(widgetSize, source, 3))
        addItemProvider(WidgetStyleAdapter(widgetSize, source, 4))
        addItemProvider(WidgetStyleAdapter(widgetSize, source, 5))
        addItemProvider(WidgetStyleAdapter(widgetSize, source, 6))
        addItemProvider(WidgetStyleAdapter(widgetSize, source, 7))
        addItemProvider(WidgetPreviewAdapter(56, 1, widgetSize, source))
        addItemProvider(WidgetStyleAdapter(150, widgetSize, source))
        addItemProvider(WidgetStyleAdapter(151, widgetSize, source))
        addItemProvider(WidgetStyleAdapter(152, widgetSize, source))
        addItemProvider(PhotoProvider(widgetSize, source))
        addItemProvider(WidgetPreviewAdapter(350, 1, widgetSize, source))
        addItemProvider(WidgetPreviewAdapter(351, 1, widgetSize, source))
        addItemProvider(WidgetPreviewAdapter(352, 1, widgetSize, source))
        addItemProvider(WidgetPreviewAdapter(353, 1, widgetSize, source))
        addItemProvider(WidgetPreviewAdapter(354, 1, widgetSize, source))
        addItemProvider(WidgetPreviewAdapter(200, 1, widgetSize, source))
        addItemProvider(WidgetPreviewAdapter(201, 1, widgetSize, source))
        addItemProvider(WidgetPreviewAdapter(202, 1, widgetSize, source))
        addItemProvider(WidgetPreviewAdapter(203, 1, widgetSize, source))
        addItemProvider(WidgetPreviewAdapter(204, 1, widgetSize, source))
        addItemProvider(WidgetPreviewAdapter(450, 0, widgetSize, source))
        // Receives the adapter itself, unlike every other provider.
        addItemProvider(Battery4Provider(widgetSize, source, this))
        addItemProvider(WidgetPreviewAdapter(500, 0, widgetSize, source))
        selectedPosition = -1
    }

    /**
     * The three flags are written before super.convert so the provider reads current values during this
     * bind; other data and provider types pass through unchanged.
     */
    public override fun convert(viewHolder: BaseViewHolder, data: Any) {
        if (data is WidgetInfo) {
            // The holder's itemViewType is the value getItemType returned for this item, so this
            // finds the provider that is about to bind it.
            val provider = getItemProvider(viewHolder.itemViewType)
            // Other provider types have no such fields and are left untouched.
            if (provider is WidgetCardProvider) {
                provider.showProBadge = isPlaying
                provider.hideAdOverlay = isAnimating
                provider.selectedPosition = selectedPosition
            }
        }
        super.convert(viewHolder, data)
    }

    override fun onViewAttachedToWindow(viewHolder: BaseViewHolder) {
        super.onViewAttachedToWindow(viewHolder)
        // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no position, and
        // the upper check guards indexes past the end of data; both are skipped.
        viewHolder.adapterPosition.takeIf { it < this.data.size && it >= 0 }?.let { position ->
            this.data[position].takeIf { it is WidgetInfo }?.also {
                // The cast cannot fail, because takeIf passed only WidgetInfo items.
                val widget = it as WidgetInfo
                // Recorded under the widget's name each time its row becomes visible.
                ClickTracker.recordClickTime(widget.widgetName)
            }
        }
    }

    override fun onViewDetachedFromWindow(viewHolder: BaseViewHolder) {
        super.onViewDetachedFromWindow(viewHolder)
        // Uses the same bounds check as onViewAttachedToWindow, so holders without a valid
        // position are ignored.
        viewHolder.adapterPosition.takeIf { it < this.data.size && it >= 0 }?.let { position ->
            this.data[position].takeIf { it is WidgetInfo }?.also {
                val widget = it as WidgetInfo
                // Logged under the "widget" category with the same name that recordClickTime used
                // on attach.
                ClickTracker.logClickEvent("widget", widget.widgetName)
            }
        }
    }

    override fun getItemType(data: List<Any>, i: Int): Int {
        val item = data[i]
        // Any item that is not a WidgetInfo gets type -1.
        return if (item is WidgetInfo) item.getViewType() else -1
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        val viewHolder = holder
        // Any exception is swallowed, so super.onViewRecycled always runs.
        try {
            // Layouts without ivBg return null, and the clearing is skipped.
            viewHolder.itemView.findViewById<ImageView?>(R.id.ivBg)?.let { imageView ->
                imageView.setImageDrawable(null)
                // Clearing the Glide target stops a load still in flight from landing in the
                // reused view.
                Glide.with(imageView.context).clear(imageView)
            }
        } catch (e: Exception) {
        }
        super.onViewRecycled(viewHolder)
    }
}
