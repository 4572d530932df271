/*
 * Holds what is needed to call updateAppWidget again with only the views. The bitmap, root view
 * and widget info are passed as null, and the preview size is computed again from widgetSize on
 * each call.
 */
package com.lorvotec.widget.widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetSize

class UpdateAppWidgetContinuation(
    private val widgetHelper: BaseWidgetHelper,
    private val views: RemoteViews,
    private val context: Context,
    private val widgetId: Int,
    private val widgetSize: WidgetSize,
    private val appWidgetManager: AppWidgetManager
) {
    // Re-enters updateAppWidget to push the views without a background bitmap
    suspend fun invokeSuspend(result: Any?): Any? {
        // result is never used.
        return widgetHelper.updateAppWidget(
            null, null, views, WidgetManager.getPreviewSize(widgetSize), context, widgetId, widgetSize, null, appWidgetManager
        )
    }
}
