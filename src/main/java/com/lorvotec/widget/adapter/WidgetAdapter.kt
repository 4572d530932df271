package com.lorvotec.widget.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.d_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.common.utils.ClickTracker
import com.lorvotec.widget.adapter.battery.Battery4Provider
import com.lorvotec.widget.adapter.photo.PhotoProvider
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import module.ListModule
import app.widget.preview.WidgetStyleAdapter

/**
 * Every entry in init gets the same widgetSize and source; Battery4Provider also receives this
 * adapter.
 */
class WidgetAdapter(
    widgetSize: WidgetSize,
    source: String
) : d_2(), ListModule {
    /**
     * Set to -1 at the end of init and copied into each WidgetCardProvider on every WidgetInfo
     * bind.
     */
    var selectedPosition: Int
    var isPlaying: Boolean = false
    var isAnimating: Boolean = false

    init {
        u(WidgetStyleAdapter(widgetSize, source, 8))
        u(WidgetStyleAdapter(widgetSize, source, 9))
        u(WidgetStyleAdapter(widgetSize, source, 10))
        u(DetailAdapter(103, 1, widgetSize, source))
        u(WidgetStyleAdapter(1, R.layout.icc_o, widgetSize, source))
        u(WidgetStyleAdapter(2, R.layout.icc_t, widgetSize, source))
        u(WidgetStyleAdapter(3, R.layout.icc_th, widgetSize, source))
        u(WidgetStyleAdapter(4, R.layout.icc_fo, widgetSize, source))
        u(WidgetStyleAdapter(5, R.layout.icc_fi, widgetSize, source))
        u(WidgetStyleAdapter(6, R.layout.icc_si, widgetSize, source))
        u(DetailAdapter(7, 1, widgetSize, source))
        u(WidgetStyleAdapter(widgetSize, source, 2))
        u(WidgetStyleAdapter(widgetSize, source, 3))
        u(WidgetStyleAdapter(widgetSize, source, 4))
        u(WidgetStyleAdapter(widgetSize, source, 5))
        u(WidgetStyleAdapter(widgetSize, source, 6))
        u(WidgetStyleAdapter(widgetSize, source, 7))
        u(DetailAdapter(56, 1, widgetSize, source))
        u(WidgetStyleAdapter(150, widgetSize, source))
        u(WidgetStyleAdapter(151, widgetSize, source))
        u(WidgetStyleAdapter(152, widgetSize, source))
        u(PhotoProvider(widgetSize, source))
        u(DetailAdapter(350, 1, widgetSize, source))
        u(DetailAdapter(351, 1, widgetSize, source))
        u(DetailAdapter(352, 1, widgetSize, source))
        u(DetailAdapter(353, 1, widgetSize, source))
        u(DetailAdapter(354, 1, widgetSize, source))
        u(DetailAdapter(200, 1, widgetSize, source))
        u(DetailAdapter(201, 1, widgetSize, source))
        u(DetailAdapter(202, 1, widgetSize, source))
        u(DetailAdapter(203, 1, widgetSize, source))
        u(DetailAdapter(204, 1, widgetSize, source))
        u(DetailAdapter(450, 0, widgetSize, source))
        u(Battery4Provider(widgetSize, source, this))
        u(DetailAdapter(500, 0, widgetSize, source))
        selectedPosition = -1
    }

    /**
     * The three flags are written before super.f so the provider reads current values during this
     * bind; other data and provider types pass through unchanged.
     */
    public override fun f(viewHolder: BaseViewHolder, data: Any) {
        if (data is WidgetInfo) {
            val provider = v(viewHolder.itemViewType)
            if (provider is WidgetCardProvider) {
                provider.showProBadge = isPlaying
                provider.hideAdOverlay = isAnimating
                provider.selectedPosition = selectedPosition
            }
        }
        super.f(viewHolder, data)
    }

    override fun q(viewHolder: BaseViewHolder) {
        super.q(viewHolder)
        // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no position, and
        // the upper check guards indexes past the end of j; both are skipped.
        viewHolder.adapterPosition.takeIf { it < this.j.size && it >= 0 }?.let { position ->
            this.j[position].takeIf { it is WidgetInfo }?.also {
                val widget = it as WidgetInfo
                ClickTracker.recordClickTime(widget.widgetName)
            }
        }
    }

    override fun x(viewHolder: BaseViewHolder) {
        super.x(viewHolder)
        viewHolder.adapterPosition.takeIf { it < this.j.size && it >= 0 }?.let { position ->
            this.j[position].takeIf { it is WidgetInfo }?.also {
                val widget = it as WidgetInfo
                ClickTracker.reportShowTime(
                    duration = 12,
                    type = "widget",
                    tag = widget.widgetName,
                    pic = null
                )
            }
        }
    }

    /**
     * Items that are not WidgetInfo map to view type -1.
     */
    override fun w(i: Int, data: List<*>): Int {
        val item = data[i]
        return if (item is WidgetInfo) item.getViewType() else -1
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as BaseViewHolder
        // Clearing both the drawable and the Glide target stops a pending load from landing in the
        // reused view; any failure is swallowed so super.onViewRecycled still runs.
        try {
            viewHolder.itemView.findViewById<ImageView?>(R.id.ivBg)?.let { imageView ->
                imageView.setImageDrawable(null)
                Glide.with(imageView.context).clear(imageView)
            }
        } catch (e: Exception) {
        }
        super.onViewRecycled(viewHolder)
    }

    /**
     * Attach and detach only forward to q and x, which record a click time and report a show time
     * for WidgetInfo rows.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as BaseViewHolder
        q(viewHolder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as BaseViewHolder
        x(viewHolder)
    }
}
