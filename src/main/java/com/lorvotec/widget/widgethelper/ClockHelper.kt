/*
 * Supplies clock widget layouts by view type and, for type 7 with a secondary background, draws an
 * extra clock section. createRemoteViews picks the root layout. The base class then calls
 * drawBgView, which for type 7 with bgSec (checked via getViewType) uses drawBgViewBitmap instead
 * of the default loader. It next calls onDraw, which for widgetLayout 7 adds a clock child layout
 * chosen by layoutSec and sets a second background image. getAsyncLayoutId returns -1, so no
 * layout is inflated and the base puts the background bitmap straight into ivBg.
 */
package com.lorvotec.widget.widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import androidx.work.AppUtils

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClockHelper : BaseWidgetHelper() {

    override suspend fun drawBgView(views: RemoteViews, info: WidgetInfo, size: WidgetSize, context: Context, id: Int, imageUrl: String, view: View?, appWidgetManager: AppWidgetManager, refreshTime: String?): Bitmap? {
        val bgSec = info.bgSec
        // Any other view type, or a missing bgSec, falls back to the base loader; here the preview
        // size pair goes to drawBgViewBitmap on IO and any failure gives null.
        if (7 != info.getViewType() || bgSec.isNullOrEmpty()) return super.drawBgView(views, info, size, context, id, imageUrl, view, appWidgetManager, refreshTime)
        return try {
            val size = WidgetManager.getPreviewSize(size)
            withContext(Dispatchers.IO) {
                drawBgViewBitmap(context, imageUrl, size)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onUpdateAlarm(context: Context?, id: Int, size: WidgetSize, info: WidgetInfo?) {
    }

    override suspend fun onDraw(context: Context, views: RemoteViews, info: WidgetInfo, id: Int, size: WidgetSize, view: View?, appWidgetManager: AppWidgetManager) {
        if (7 != info.widgetLayout) return
        val bgSec = info.bgSec
        if (bgSec.isNullOrEmpty()) return

        // Only MEDIUM gets explicit text sizes, 32 for the month and 15 for the year and weekday;
        // other sizes keep what the layout defines.
        if (size == WidgetSize.MEDIUM) {
            AppUtils.setTextSizeDp(views, R.id.tvMonth, 32)
            AppUtils.setTextSizeDp(views, R.id.tvYear, 15)
            AppUtils.setTextSizeDp(views, R.id.tvWeek, 15)

            try {
                // If textColor cannot be parsed, parseColor throws and all three labels fall back
                // to white.
                val textColor = Color.parseColor(info.textColor)
                views.setTextColor(R.id.tvMonth, textColor)
                views.setTextColor(R.id.tvYear, textColor)
                views.setTextColor(R.id.tvWeek, textColor)
            } catch (e: Exception) {
                val whiteColor = Color.parseColor("#ffffff")
                views.setTextColor(R.id.tvMonth, whiteColor)
                views.setTextColor(R.id.tvYear, whiteColor)
                views.setTextColor(R.id.tvWeek, whiteColor)
            }
        }

        // layoutSec values 1 to 6 pick a clock child layout, and any other value uses the first
        // one.
        val childRV = when (info.layoutSec) {
            1 -> RemoteViews(context.packageName, R.layout.cc_o)
            2 -> RemoteViews(context.packageName, R.layout.cc_t)
            3 -> RemoteViews(context.packageName, R.layout.cc_th)
            4 -> RemoteViews(context.packageName, R.layout.cc_fo)
            5 -> RemoteViews(context.packageName, R.layout.cc_fi)
            6 -> RemoteViews(context.packageName, R.layout.cc_si)
            else -> RemoteViews(context.packageName, R.layout.cc_o)
        }
        // createRemoteViews builds new views for each update, so exactly one clock child is added
        // per update.
        views.addView(R.id.clockContainer, childRV)
        val bitmap = withContext(Dispatchers.IO) {
            onDrawBitmap(context, info)
        }
        // The type check also filters out null, leaving ivBgSec as the layout defines it.
        if (bitmap is Bitmap) {
            views.setImageViewBitmap(R.id.ivBgSec, bitmap)
        }
    }

    override fun createRemoteViews(context: Context, widgetInfo: WidgetInfo, widgetSize: WidgetSize): RemoteViews {
        // View types 1 to 6 map to fixed layouts, 7 to a per-size layout, and anything else to the
        // type 1 layout.
        return when(widgetInfo.getViewType()) {
            1 -> RemoteViews(context.packageName, R.layout.r_cc_o)
            2 -> RemoteViews(context.packageName, R.layout.r_cc_t)
            3 -> RemoteViews(context.packageName, R.layout.r_cc_th)
            4 -> RemoteViews(context.packageName, R.layout.r_cc_fo)
            5 -> RemoteViews(context.packageName, R.layout.r_cc_fi)
            6 -> RemoteViews(context.packageName, R.layout.r_cc_si)
            7 -> {
                val layoutId = when(widgetSize) {
                    WidgetSize.LARGE -> R.layout.cc_se_l
                    WidgetSize.MEDIUM -> R.layout.cc_se_m
                    WidgetSize.SMALL -> R.layout.cc_se_s
                }
                RemoteViews(context.packageName, layoutId)
            }
            else -> RemoteViews(context.packageName, R.layout.r_cc_o)
        }
    }

    /**
     * -1 means updateWidget never inflates a view for this helper, so updateAppWidget sets the
     * background bitmap directly.
     */
    override fun getAsyncLayoutId(
        widgetInfo: WidgetInfo,
        widgetSize: WidgetSize
    ): Int = -1
}
