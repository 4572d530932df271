/*
 * Binds a photo widget card into a view holder. When the item has a photo frame, it loads a frame
 * image for the widget size and scales the background. With no frame and one of the three preview
 * sources, it sizes the area and date labels and may fill them in the background from the preview
 * photo's metadata. Every WidgetInfo bind ends in bindText, either on the early return after
 * launching that work or at the end of convert.
 */
package com.lorvotec.widget.adapter.photo

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.work.AppUtils
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.adapter.WidgetCardProvider
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoProvider(private val widgetSize: WidgetSize, private val source: String) :
    WidgetCardProvider(widgetSize, source) {
    override val itemViewType = 301

    override val layoutId = R.layout.ip

    override fun getWidgetSize(): WidgetSize = widgetSize

    override fun getSourceName(): String = source

    /**
     * Items that are not WidgetInfo are skipped before super.convert runs, so nothing is bound for
     * them.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        if (item !is WidgetInfo) return
        super.convert(helper, item)
        val ivBg = helper.getViewOrNull<ImageView>(R.id.ivBg)
        val ivFrame = helper.getViewOrNull<ImageView>(R.id.ivFrame)
        val photoFrame = item.photoFrame
        if (photoFrame != null) {
            if (ivFrame != null) {
                // The scale pair comes from the frame's scale and the widget size; only the
                // background is scaled, first on X and second on Y, while the frame image keeps
                // its own size.
                val scale = WidgetManager.getWidgetScales(photoFrame.scale, widgetSize)
                ivBg?.scaleX = scale.first.toFloat()
                ivBg?.scaleY = scale.second.toFloat()
                // Any size other than LARGE or MEDIUM falls to the small image.
                val imgUrl = when (widgetSize) {
                    WidgetSize.LARGE -> photoFrame.imgL
                    WidgetSize.MEDIUM -> photoFrame.imgM
                    else -> photoFrame.imgS
                }
                Glide.with(ivFrame.context).load(imgUrl).into(ivFrame)
            }
        } else {
            // Clearing the frame and resetting both scales to 1 undoes what an earlier framed item
            // left on a reused view holder; a failure while clearing is ignored.
            try {
                ivFrame?.setImageBitmap(null)
            } catch (_: Exception) {
            }
            ivBg?.scaleX = 1f
            ivBg?.scaleY = 1f
        }

        val tvText = helper.getViewOrNull<TextView>(R.id.tvText)
        val tvArea = helper.getViewOrNull<TextView>(R.id.tvArea)
        val tvDate = helper.getViewOrNull<TextView>(R.id.tvDate)
        val empty = TextUtils.isEmpty(item.text)
        val hasText = !empty
        // Only unframed items from edit_widget, widget_library or add_success reach the label
        // logic; all others have both labels hidden in the else branch.
        if (photoFrame == null&&("edit_widget"==source||"widget_library"==source||"add_success"==source)) {
            if ("edit_widget" == source) {
                val rootView=helper.getViewOrNull<RelativeLayout>(R.id.rootView)
                val dpToPxInt = SystemUtils.dpToPxInt(8)
                rootView?.setPadding(dpToPxInt,0,dpToPxInt,0)
            }

            // The preview is photoPreview when it is non-empty, otherwise the first entry of
            // photos.first, and null when that list is missing or empty.
            val preview =
                if (!TextUtils.isEmpty(item.photoPreview)) item.photoPreview else {
                    if (item.photos?.first?.isNotEmpty() == true) {
                        item.photos?.first?.get(0)
                    } else {
                        null
                    }
                }
            // These sizes are in sp and grow with the widget, for example 20/11 for SMALL and
            // 30/15 for LARGE.
            when (widgetSize) {
                WidgetSize.SMALL -> {
                    tvArea?.textSize = 20f
                    tvDate?.textSize = 11f
                }
                WidgetSize.MEDIUM -> {
                    tvArea?.textSize = 25f
                    tvDate?.textSize = 14f
                }
                WidgetSize.LARGE -> {
                    tvArea?.textSize = 30f
                    tvDate?.textSize = 15f
                }
            }
            // Photo metadata is read only when the caption is empty, local photos are enabled and
            // the preview path contains "photo"; every other case falls through to hiding both
            // labels.
            if (empty) {
                if (AppUtils.isLocalPhotoEnabled() && !TextUtils.isEmpty(preview) && preview != null && preview.contains(
                        "photo"
                    )
                ) {

                    // The labels are written only when this coroutine finishes, after convert has
                    // returned, so until then they keep whatever state the view already had.
                    AppScope.scope.launch {
                        // Pair of (date taken, area) read off the main thread
                        val info = withContext(Dispatchers.IO) {
                            AppUtils.readPhotoInfo(preview)
                        }
                        // Any exception, such as a date that fails to parse, is swallowed. The
                        // area label keeps its new value, and the date label keeps its previous
                        // state.
                        try {
                            if (!TextUtils.isEmpty(info?.second)) {
                                tvArea?.text = info?.second
                                tvArea?.visibility = View.VISIBLE
                            } else {
                                tvArea?.visibility = View.GONE
                            }
                            if (!TextUtils.isEmpty(info?.first)) {
                                // The date read from the photo is colon-separated. It is parsed
                                // with the 12- or 24-hour pattern that matches the device setting,
                                // then shown as day/month/year.
                                val format = if (DateFormat.is24HourFormat(context)) {
                                    "yyyy:MM:dd HH:mm:ss"
                                } else {
                                    "yyyy:MM:dd hh:mm:ss"
                                }
                                val simpleDateFormat = SimpleDateFormat(format)
                                val date = simpleDateFormat.parse(info?.first)
                                val format1 = SimpleDateFormat("dd/MM/yyyy")
                                tvDate?.text = format1.format(date)
                                tvDate?.visibility = View.VISIBLE
                            } else {
                                tvDate?.visibility = View.GONE
                            }
                        } catch (_: Exception) {
                        }
                    }
                    // Returning here skips the code below that would otherwise hide the labels the
                    // coroutine is about to fill.
                    bindText(tvText, hasText, item)
                    return
                }
            }
            tvArea?.visibility = View.GONE
            tvDate?.visibility = View.GONE
        } else {
            tvArea?.visibility = View.GONE
            tvDate?.visibility = View.GONE
        }
        bindText(tvText, hasText, item)
    }

    /**
     * The caption is shown only when item.text is non-empty; otherwise it is set to GONE and its
     * text, colour and font are left unchanged.
     */
    private fun bindText(tvText: TextView?, hasText: Boolean, item: WidgetInfo) {
        tvText?.apply {
            visibility = if (hasText) {
                text = item.text
                try {
                    // An unparseable textColor falls back to white.
                    setTextColor(Color.parseColor(item.textColor))
                } catch (e: Exception) {
                    setTextColor(Color.parseColor("#ffffff"))
                }
                gravity = item.textGravity
                val fontSizeLevel = WidgetManager.getFontSizeLevel(item.textSize, widgetSize)
                // The line count comes from the font size level for this widget size.
                setLines(fontSizeLevel)
                // The caption size in pixels is item.textSize times screenWidth / 360; for
                // example, a 1080-wide screen gives scale 3, so a size of 14 becomes 42px.
                val scale = SystemUtils.screenWidth / 360
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    item.textSize * scale.toFloat()
                )
                // If the cached font cannot be applied, the previous typeface stays.
                try {
                    setTypeface(WidgetManager.getCachedFont(item.font), Typeface.NORMAL)
                } catch (_: Exception) {
                }
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
