/*
 * Wraps loadBackground so DrawSyncLayoutTask can run it in its own async block. The value is
 * returned as Any?, and DrawSyncLayoutTask keeps it only when it is a Bitmap that has not been
 * recycled; otherwise null goes on to updateAppWidget.
 */
package com.lorvotec.widget.widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

class UpdateWidgetContentResultTask(
    private val widgetHelper: BaseWidgetHelper,
    private val context: Context,
    private val remoteViews: RemoteViews,
    private val widgetInfo: WidgetInfo,
    private val widgetId: Int,
    private val widgetSize: WidgetSize,
    private val rootView: View,
    private val appWidgetManager: AppWidgetManager,
    private val init: Boolean,
    private val action: String
) {
    suspend fun run(): Any? {
        return widgetHelper.loadBackground(context, remoteViews, widgetInfo, widgetId, widgetSize, rootView, appWidgetManager, init, action)
    }
}
