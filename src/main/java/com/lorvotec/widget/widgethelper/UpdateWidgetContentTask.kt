/*
 * Wraps onDraw so DrawSyncLayoutTask can run it alongside the background load. run returns Unit
 * and discards whatever onDraw returns, so this path never supplies the widget bitmap.
 */
package com.lorvotec.widget.widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

class UpdateWidgetContentTask(
    private val widgetHelper: BaseWidgetHelper,
    private val context: Context,
    private val remoteViews: RemoteViews,
    private val widgetInfo: WidgetInfo,
    private val widgetId: Int,
    private val widgetSize: WidgetSize,
    private val rootView: View,
    private val appWidgetManager: AppWidgetManager
) {
    suspend fun run() {
        widgetHelper.onDraw(context, remoteViews, widgetInfo, widgetId, widgetSize, rootView, appWidgetManager)
    }
}
