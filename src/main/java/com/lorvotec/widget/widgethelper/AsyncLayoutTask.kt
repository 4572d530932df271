package com.lorvotec.widget.widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Handler
import android.widget.RemoteViews
import callback.HolderCallback
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import app.extras.TaggedHolder
import inflate.BasicInflater
import inflate.InflateThread

/**
 * Holds everything onAsyncLayoutInflated needs, so the widget can be drawn once the layout has
 * been inflated.
 */
class AsyncLayoutTask(
    private val context: Context,
    private val asyncLayoutId: Int,
    private val widgetHelper: BaseWidgetHelper,
    private val widgetInfo: WidgetInfo,
    private val remoteViews: RemoteViews,
    private val widgetSize: WidgetSize,
    private val widgetId: Int,
    private val appWidgetManager: AppWidgetManager,
    private val init: Boolean,
    private val action: String
) {
    fun run() {
        // Any exception thrown while setting up or starting the inflate is swallowed, so run()
        // never throws.
        try {
            // Inflates the layout off the main thread and draws the widget once it is ready
            val holder = TaggedHolder(7, false)
            val callback = HolderCallback(holder, 2)
            holder.inflater = BasicInflater(context)
            holder.handler = Handler(callback)
            holder.inflateThread = InflateThread.instance
            // Only the inflated view is passed on, and the callback's other two arguments are
            // ignored.
            holder.inflate(asyncLayoutId) { view, _, _ ->
                widgetHelper.onAsyncLayoutInflated(
                    widgetInfo,
                    remoteViews,
                    context,
                    widgetSize,
                    widgetId,
                    appWidgetManager,
                    init,
                    view,
                    action
                )
            }
        } catch (_: Exception) {
        }
    }
}
