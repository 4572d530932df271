/*
 * Plays an animated widget by building one RemoteViews per background frame and pushing the frames
 * to AppWidgetManager in an endless loop. updateAppWidget loads each background bitmap and binds
 * the click intent. It then stores the frame list in widgetViews under the widget id and cycles
 * through the frames, using per-frame delays read from the image. widgetViews is the state that
 * ends a loop: onUpdateAlarm removes the entry, and a new updateAppWidget call replaces it, so an
 * older loop exits at its next check. onDraw does nothing, since all drawing happens in
 * updateAppWidget.
 */
package com.lorvotec.widget.widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.manager.WidgetUpdateHelper
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class GifWidgetHelper : BaseWidgetHelper() {
    
    /**
     * Maps each widget id to the frame list of its running loop. The loop compares the entry by
     * identity, so replacing or removing it stops the old loop.
     */
    private val widgetViews = mutableMapOf<Int, List<RemoteViews>>()
    

    override fun getAsyncLayoutId(widgetInfo: com.lorvotec.widget.model.WidgetInfo, widgetSize: com.lorvotec.widget.model.WidgetSize): Int {
        // GIF 不使用异步布局
        return -1
    }
    
    override fun createRemoteViews(context: Context, widgetInfo: WidgetInfo, widgetSize: WidgetSize): RemoteViews {
        // Both branches inflate widget_gif, so the view type does not change the layout.
        return if (widgetInfo.getViewType() == 500) {
            RemoteViews(context.packageName, R.layout.widget_gif)
        } else {
            RemoteViews(context.packageName, R.layout.widget_gif)
        }
    }

    override fun onUpdateAlarm(context: Context?, widgetId: Int, size: WidgetSize, info: WidgetInfo?) {
        widgetViews.remove(widgetId)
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
        // GIF 动画在updateAppWidget中播放
    }

    override suspend fun updateAppWidget(
        bitmap: Bitmap?,
        view: View?,
        views: RemoteViews,
        pair: Pair<Int, Int>,
        context: Context,
        widgetId: Int,
        size: WidgetSize,
        info: WidgetInfo?,
        manager: AppWidgetManager
    ) {
        // A missing info or background list returns before the entry is removed, so any loop
        // already running for this widget keeps playing.
        info ?: return
        // SMALL and any other size fall through to the S fields.
        val backgrounds = when (size) {
            WidgetSize.LARGE -> info.backgroundL
            WidgetSize.MEDIUM -> info.backgroundM
            else -> info.backgroundS
        } ?: return
        
        // Dropping the entry first makes an earlier loop for this widget fail its identity check
        // after its current delay.
        widgetViews.remove(widgetId)
        val imgUrl = when (size) {
            WidgetSize.LARGE -> info.imgL
            WidgetSize.MEDIUM -> info.imgM
            else -> info.imgS
        }
        
        // This list shadows the views parameter, so the passed RemoteViews is not used here and
        // each frame gets its own instance.
        val views: MutableList<RemoteViews> = mutableListOf()
        
        for (path in backgrounds) {
            val view = createRemoteViews(context, info, size)
            val previewSize = WidgetManager.getPreviewSize(size)
            val backgroundBitmap = WidgetManager.loadBitmapAsync(
                context,
                path,
                previewSize.first,
                previewSize.second,
                SystemUtils.dpToPxFloat(15),
                true
            )
            
            // A background that fails to load still adds a frame with no bitmap set, so the number
            // of frames always equals backgrounds.size.
            backgroundBitmap?.let {
                view.setImageViewBitmap(R.id.ivBg, it)
            }
            WidgetUpdateHelper.bindClickIntent(context, widgetId, size, view)
            views.add(view)
        }
        
        widgetViews[widgetId] = views
        
        val count = backgrounds.size
        var gifImageDuration: List<Number>? = null
        if (!imgUrl.isNullOrEmpty()) {
            // Frame durations are read on the IO dispatcher, and pair is passed through unchanged.
            gifImageDuration = withContext(Dispatchers.IO) {
                getGifFrameDurations(context, imgUrl, pair)
            }
        }
        var delayTime = 0L
        var index = 0
        // This never ends on its own. It stops when the entry is removed, emptied or replaced, or
        // when the coroutine is cancelled during a delay. Frames are read from the local list, not
        // from the map.
        while (widgetViews[widgetId] === views && views.isNotEmpty()) {
            try {
                // A failed push is printed and the loop goes on to the next frame.
                manager.updateAppWidget(widgetId, views[index])
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The delay is the duration at index if the list covers it, else the last delay used,
            // else 300 ms. Example: durations [100, 200] with three frames give 100, 200, 200,
            // then 100 again on wrap. toInt() truncates fractional durations.
            if (!gifImageDuration.isNullOrEmpty() && gifImageDuration.size > index) {
                delayTime = gifImageDuration[index].toInt().toLong()
                delay(delayTime)
            } else if (delayTime != 0L) {
                delay(delayTime)
            } else {
                delay(300)
            }
            // Wraps back to the first frame after the last one, because count equals views.size.
            if (++index >= count) {
                index = 0
            }
        }
    }

}
