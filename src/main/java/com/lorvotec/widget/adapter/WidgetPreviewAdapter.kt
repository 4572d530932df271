/*
 * Supplies one card type for a multi-type list. It reports typeId as its item view type,
 * item_preview as its layout, and gives widgetSize and source to WidgetCardProvider. In mode 0,
 * bindBackground shapes the card for the size, picks the matching image URL, and tags the image
 * view with that URL. It then loads the image in one of two ways: as a single still frame through
 * GifUtils on a main-thread coroutine, or as a resized GIF through Glide, with
 * ImageRequestListener driving the loading spinner.
 */
package com.lorvotec.widget.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.icons.adapter.ImageRequestListener
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.widget.RatioCardView
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.utils.GifUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The card of the widget kind typeId (WidgetInfo.getViewType()). In mode 0 this loads per-size
 * preview images itself. Any other mode defers to WidgetCardProvider.bindBackground.
 */
class WidgetPreviewAdapter(
    private val typeId: Int,
    private val mode: Int,
    private val widgetSize: WidgetSize,
    private val source: String
) : WidgetCardProvider(widgetSize, source) {

    /**
     * Each instance uses its typeId as the key by which the list tells this card apart from other
     * providers.
     */
    override val itemViewType: Int = typeId

    override val layoutId: Int = R.layout.item_preview

    override fun getSourceName(): String = source

    override fun getWidgetSize(): WidgetSize = widgetSize

    /**
     * Only delegates to WidgetCardProvider; all card-specific drawing happens in bindBackground.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        super.convert(helper, item)
    }

    @SuppressLint("NewApi")
    override fun bindBackground(helper: BaseViewHolder, item: Any, widgetSize: WidgetSize) {
        if (mode == 0) {
            // Items that are not WidgetInfo leave the card exactly as it was.
            if (item !is WidgetInfo) return
            val ivBg = helper.getViewOrNull<ImageView>(R.id.ivBg)
            val loading = helper.getViewOrNull<ProgressBar>(R.id.loading)
            val rootLayout = helper.getViewOrNull<RatioCardView>(R.id.rootLayout)
            if (ivBg == null) return

            // SMALL fills the card in both directions. MEDIUM and LARGE fill the width and set the
            // card shape through ratio.
            when (widgetSize) {
                WidgetSize.SMALL -> {
                    ivBg.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    ivBg.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                }

                WidgetSize.MEDIUM -> {
                    ivBg.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    rootLayout?.ratio = 2.13924f
                }

                WidgetSize.LARGE -> {
                    ivBg.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    rootLayout?.ratio = 0.9549f
                }
            }

            // CENTER_CROP fills the card shape set above and crops any overflow.
            ivBg.scaleType = ImageView.ScaleType.CENTER_CROP
            val imgUrl = when (widgetSize) {
                WidgetSize.SMALL -> item.imgS
                WidgetSize.MEDIUM -> item.imgM
                WidgetSize.LARGE -> item.imgL
            }
            // A null URL for this size loads nothing and leaves the spinner and card color
            // untouched.
            imgUrl?.let { url ->
                ivBg.setTag(R.id.ivBg, url)
                rootLayout?.setCardBackgroundColor(
                    ContextCompat.getColor(
                        ivBg.context, R.color.placeholder_color
                    )
                )
                try {
                    // Check if activity is still valid before loading images
                    val activity = ivBg.context as? Activity
                    // A context that is not an Activity still loads. A destroyed Activity skips
                    // the load, because Glide.with rejects destroyed activities.
                    if (activity == null || !activity.isDestroyed) {
                        loading?.visibility = View.VISIBLE
                        if (ivBg.getTag(R.id.ivBg) != null && url == ivBg.getTag(R.id.ivBg)) {
                            // Small battery widgets on the home list show one still frame through
                            // GifUtils.setFrame instead of Glide.
                            if (source == "home_list" && widgetSize == WidgetSize.SMALL && "battery" == item.widgetCategory) {
                                // The launch on Dispatchers.Main runs on a later main-thread pass,
                                // not inside this bind.
                                AppScope.launch(Dispatchers.Main) {
                                    GifUtils.setFrame(ivBg, loading, url, widgetSize)
                                }
                            } else {
                                // The pair is read as width first, then height, and both are
                                // passed to override.
                                val previewSize = WidgetManager.getPreviewSize(widgetSize)
                                val width = previewSize.first
                                val height = previewSize.second

                                // asGif forces GIF decoding. RESOURCE disk caching stores the
                                // resized result, and skipping the memory cache reloads it from
                                // disk on each bind.
                                Glide.with(ivBg.context).asGif().load(url)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .override(width, height) // Resize theo preview size
                                    .listener(ImageRequestListener(loading, 4))
                                    .into(ivBg)
                            }
                        }
                    }
                } catch (_: Exception) {
                    // Any exception while starting the load hides the spinner so it does not spin
                    // forever.
                    loading?.visibility = View.GONE
                }
            }
        } else {
            // For any mode other than 0, the parent class draws the background.
            super.bindBackground(helper, item, widgetSize)
        }
    }
}
