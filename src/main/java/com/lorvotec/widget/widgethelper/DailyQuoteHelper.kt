/*
 * Supplies the layouts for a daily-quote widget and styles the quote TextView found in the
 * asyncView passed to onDraw. The text view's gravity follows the view type, its text size follows
 * the widget size, and its line spacing, colour, typeface and text come from WidgetInfo. If no
 * asyncView is supplied, onDraw leaves everything unchanged, and alarm updates do nothing.
 */
package com.lorvotec.widget.widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

class DailyQuoteHelper : BaseWidgetHelper() {
    override fun createRemoteViews(context: Context, widgetInfo: WidgetInfo, widgetSize: WidgetSize): RemoteViews {
        return RemoteViews(context.packageName, R.layout.w_a_c)
    }

    override fun getAsyncLayoutId(widgetInfo: WidgetInfo, widgetSize: WidgetSize): Int {
        return R.layout.dq
    }

    override suspend fun onDraw(context: Context, views: RemoteViews, widgetInfo: WidgetInfo, widgetId: Int,
        widgetSize: WidgetSize, asyncView: View?, appWidgetManager: AppWidgetManager
    ) {
        val view = asyncView ?: return
        val tvQuote = view.findViewById<TextView>(R.id.tvDailyQuote)
        val viewType = widgetInfo.getViewType()
        when (viewType) {
            // View type 151 aligns the quote to the end, 152 centres it both ways, and every other
            // type keeps the default start alignment, centred vertically.
            151 -> tvQuote.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            152 -> tvQuote.gravity = Gravity.CENTER
            else -> tvQuote.gravity = Gravity.CENTER_VERTICAL
        }


        when (widgetSize) {
            WidgetSize.SMALL -> tvQuote.textSize = WidgetManager.scaleByDensity(12f)
            WidgetSize.MEDIUM -> tvQuote.textSize = WidgetManager.scaleByDensity(15f)
            WidgetSize.LARGE -> tvQuote.textSize = WidgetManager.scaleByDensity(22f)
        }

        // When font is null the line spacing is left as it is. "bebas" gets the normal 1.0
        // multiplier, and any other font is tightened to 0.8.
        widgetInfo.font?.let {
            if (it == "bebas") {
                tvQuote.setLineSpacing(0f, 1f)
            }else{
                tvQuote.setLineSpacing(0f, 0.8f)
            }
        }

        try {
            // If textColor is null or not a colour string that parseColor accepts, the text falls
            // back to white.
            tvQuote.setTextColor(Color.parseColor(widgetInfo.textColor))
        } catch (_: Exception) {
            tvQuote.setTextColor(Color.parseColor("#ffffff"))

        }
        try {
            // If loading the typeface fails, the view keeps whatever typeface it already had.
            tvQuote.typeface = WidgetManager.getCachedFont(widgetInfo.font)
        } catch (_: Exception) {
        }

        tvQuote.text = widgetInfo.dailyQuote
    }

    override fun onUpdateAlarm(context: Context?, widgetId: Int, widgetSize: WidgetSize, widgetInfo: WidgetInfo?) {

    }

}
