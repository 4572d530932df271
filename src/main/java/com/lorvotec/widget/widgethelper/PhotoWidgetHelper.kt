/*
 * Renders a photo widget with a caption, an optional photo frame and an area/date overlay taken
 * from photo metadata. drawBgView styles the caption TextView and then takes one of two paths.
 * Without a frame, it clears the frame image and delegates the plain photo to the base drawBgView.
 * With a frame, it scales ivBg, hides area and date, and draws the photo with the size-specific
 * frame image on the IO dispatcher. onPhotoBind decides on its own whether area and date show, and
 * photoCache is a companion map shared by all instances that onUpdateAlarm evicts from.
 */
package com.lorvotec.widget.widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.work.AppUtils
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import java.text.SimpleDateFormat
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PhotoWidgetHelper : BaseWidgetHelper() {

    companion object {
        /**
         * Being in the companion, the cache outlives any single helper. ConcurrentHashMap lets
         * coroutines on different threads read and evict at the same time.
         */
        private val photoCache: ConcurrentHashMap<String, ByteArray> by lazy { ConcurrentHashMap() }
    }

    override fun getAsyncLayoutId(widgetInfo: WidgetInfo, widgetSize: WidgetSize): Int {
        return R.layout.pt
    }

    override fun createRemoteViews(context: Context, widgetInfo: WidgetInfo, widgetSize: WidgetSize): RemoteViews {
        return RemoteViews(context.packageName, R.layout.w_a_c)
    }

    override fun onUpdateAlarm(context: Context?, widgetId: Int, size: WidgetSize, info: WidgetInfo?) {
        // Each key listed in photos.first is evicted. A null info, photos or first leaves the
        // cache untouched.
        info?.photos?.first?.forEach {
            photoCache.remove(it)
        }
    }

    override fun onPhotoBind(
        context: Context,
        widgetInfo: WidgetInfo,
        view: View?,
        photoId: String?,
        widgetId: Int,
        widgetSize: WidgetSize,
        remoteViews: RemoteViews
    ) {
        // view may be null. Every TextView call below is null-safe, so a null view only skips the
        // display changes.
        val tvArea = view?.findViewById<TextView>(R.id.tvArea)
        val tvDate = view?.findViewById<TextView>(R.id.tvDate)
        val textClean = TextUtils.isEmpty(widgetInfo.text)
        // Area and date appear only when AppUtils.isLocalPhotoEnabled() is true, the caption text is
        // empty and no frame is set. Otherwise both are hidden.
        if (!AppUtils.isLocalPhotoEnabled() || !textClean || null != widgetInfo.photoFrame) {
            tvArea?.visibility = View.GONE
            tvDate?.visibility = View.GONE
            return
        }

        // When no photoId is passed, the id falls back to the element at widgetId in photos.first.
        // An empty list leaves photo empty, which hides the overlay below.
        var photo = photoId
        if (TextUtils.isEmpty(photo)) {
            if (!widgetInfo.photos?.first.isNullOrEmpty()) {
                photo = widgetInfo.photos?.first?.get(widgetId)
            }
        }
        // Sizes are scaled with SystemUtils.scaleByWidth, and the area text is always larger than
        // the date text at each size.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                tvArea?.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(20).toFloat())
                tvDate?.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(12).toFloat())
            }

            WidgetSize.MEDIUM -> {
                tvArea?.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(25).toFloat())
                tvDate?.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(15).toFloat())
            }

            WidgetSize.LARGE -> {
                tvArea?.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(30).toFloat())
                tvDate?.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemUtils.scaleByWidth(18).toFloat())
            }

        }
        // Any id without the substring "photo" is treated as having no area or date, and both
        // views are hidden.
        if (TextUtils.isEmpty(photo) || null == photo || !photo.contains("photo")) {
            tvArea?.visibility = View.GONE
            tvDate?.visibility = View.GONE
            return
        }
        // As used below, first is the date string and second is the area.
        val pair = AppUtils.readPhotoInfo(photo)
        // Any exception, such as a date not matching the pattern, is swallowed. Area changes made
        // before it stay, and tvDate keeps whatever state it had.
        try {
            if (!TextUtils.isEmpty(pair?.second)) {
                tvArea?.text = pair?.second
                tvArea?.visibility = View.VISIBLE
            } else {
                tvArea?.visibility = View.GONE
            }
            if (TextUtils.isEmpty(pair?.first)) {
                tvDate?.visibility = View.GONE
            } else {
                // The parse pattern follows the device 24-hour setting. A value in yyyy:MM:dd
                // HH:mm:ss form is shown as dd/MM/yyyy, dropping the time.
                val is24Hour = DateFormat.is24HourFormat(context)
                val format =
                    SimpleDateFormat(if (is24Hour) "yyyy:MM:dd HH:mm:ss" else "yyyy:MM:dd hh:mm:ss")
                val date = format.parse(pair?.first ?: return)
                tvDate?.text = SimpleDateFormat("dd/MM/yyyy").format(date)
                tvDate?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    override suspend fun onDraw(
        context: Context,
        views: RemoteViews,
        info: WidgetInfo,
        widgetId: Int,
        size: WidgetSize,
        view: View?,
        manager: AppWidgetManager
    ) {
        // 无需额外绘制
    }

    override suspend fun drawBgView(
        views: RemoteViews,
        info: WidgetInfo,
        size: WidgetSize,
        context: Context,
        widgetId: Int,
        photoId: String,
        view: View?,
        manager: AppWidgetManager,
        wid: String?
    ): Bitmap? {
        val photoFrame = info.photoFrame
        val textClean = TextUtils.isEmpty(info.text)
        val textView = view?.findViewById<TextView>(R.id.tvText)
        // The caption is styled only when the text is not empty, but its visibility is set either
        // way.
        if (null != textView) {
            if (!textClean) {
                textView.text = info.text
                try {
                    // A null or unparsable color falls back to white.
                    textView.setTextColor(Color.parseColor(info.textColor))
                } catch (e: Exception) {
                    textView.setTextColor(Color.parseColor("#ffffff"))
                }
                textView.gravity = info.textGravity
                // The line count comes from a level that WidgetManager derives from the text size
                // and the widget size.
                val fontSizeLevel = WidgetManager.getFontSizeLevel(info.textSize, size)
                textView.setLines(fontSizeLevel)
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, info.textSize * (SystemUtils.screenWidth / 360)
                )
                try {
                    // A font that fails to load leaves the current typeface in place.
                    textView.setTypeface(WidgetManager.getCachedFont(info.font), Typeface.NORMAL)
                } catch (e: Exception) {
                }
            }
            textView.visibility = if (textClean) View.GONE else View.VISIBLE
        }

        // Without a frame, the old frame image is cleared and the ivBg scale is reset. This keeps
        // a previous framed render from leaving the photo scaled before the base drawBgView draws
        // it.
        if (photoFrame == null) {
            // 将 ivBg 的 scaleX 和 scaleY 重置为 1
            view?.findViewById<ImageView>(R.id.ivFrame)?.let {
                try {
                    it.setImageBitmap(null)
                } catch (e: Exception) {
                }
            }
            view?.findViewById<ImageView>(R.id.ivBg)?.let { imageView ->
                imageView.scaleX = 1f
                imageView.scaleY = 1f
            }
            return drawBgView(size, context, photoId)
        }

        // photoFrame != null 的情况，使用框架和背景
        // 获取尺寸信息
        val pair = WidgetManager.getPreviewSize(size)
        val ivFrame = view?.findViewById<ImageView>(R.id.ivFrame)
        val ivBg = view?.findViewById<ImageView>(R.id.ivBg)
        // 调用WidgetManager的静态方法处理scale
        val scales = WidgetManager.getWidgetScales(photoFrame.scale, size)
        ivBg?.let { imageView ->
            imageView.scaleX = scales.first
            imageView.scaleY = scales.second
        }
        // This when covers the three sizes without an else, so adding a WidgetSize requires a
        // branch here.
        val frameUrl = when (size) {
            WidgetSize.SMALL -> photoFrame.imgS
            WidgetSize.MEDIUM -> photoFrame.imgM
            WidgetSize.LARGE -> photoFrame.imgL
        }
        
        // Photo模式下不显示区域和日期
        view?.findViewById<TextView>(R.id.tvArea)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tvDate)?.visibility = View.GONE
        // 绘制photo bitmap
        return withContext(Dispatchers.IO) {
            // A null frame URL becomes an empty string. A result that is not a Bitmap yields null.
            drawPhotoBackground(context, photoId, pair, frameUrl.orEmpty(), ivFrame) as? Bitmap
        }
    }
}
