package com.lorvotec.widget.widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

/**
 * Holds everything drawSyncLayout needs, so the widget can be drawn once the layout has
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
            // Inflates the layout and draws the widget with the inflated view
            val view = View.inflate(context, asyncLayoutId, null)
            widgetHelper.drawSyncLayout(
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
        } catch (_: Exception) {
        }
    }
}
