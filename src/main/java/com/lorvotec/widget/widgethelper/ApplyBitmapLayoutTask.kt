package com.lorvotec.widget.widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

class ApplyBitmapLayoutTask(
    private val widgetHelper: BaseWidgetHelper,
    private val bitmap: Bitmap?,
    private val rootView: View,
    private val remoteViews: RemoteViews,
    private val widgetSize: WidgetSize,
    private val context: Context,
    private val widgetId: Int,
    private val widgetInfo: WidgetInfo,
    private val appWidgetManager: AppWidgetManager
) {
    suspend fun run() {
        // The preview size is derived from widgetSize here, so updateAppWidget gets both the raw
        // size and the preview size. bitmap may be null.
        val previewSize = WidgetManager.getPreviewSize(widgetSize)
        widgetHelper.updateAppWidget(bitmap, rootView, remoteViews, previewSize, context, widgetId, widgetSize, widgetInfo, appWidgetManager)
    }
}
