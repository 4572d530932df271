/*
 * Draws a widget in two concurrent parts, then pushes the result. Inside one coroutine scope,
 * onDraw and loadBackground run through their task wrappers, and only results that are Bitmaps are
 * kept. The chosen bitmap, or null, goes to ApplyBitmapLayoutTask, which calls updateAppWidget.
 * coroutineScope waits for both children, so the update only runs after both finish, and a failure
 * in either one cancels the other.
 */
package com.lorvotec.widget.widgethelper

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DrawSyncLayoutTask(
    private val inMainThread: Boolean,
    private val widgetHelper: BaseWidgetHelper,
    private val rootView: View,
    private val remoteViews: RemoteViews,
    private val widgetSize: WidgetSize,
    private val context: Context,
    private val widgetId: Int,
    private val widgetInfo: WidgetInfo,
    private val appWidgetManager: AppWidgetManager,
    private val init: Boolean,
    private val action: String
) {
    suspend fun run() {
        coroutineScope {
            val results = listOf(
                async {
                    // This run returns Unit, so the as? Bitmap filter always drops it, and only
                    // the loadBackground result can supply the bitmap.
                    UpdateWidgetContentTask(widgetHelper, context, remoteViews, widgetInfo, widgetId, widgetSize, rootView, appWidgetManager).run()
                },
                async {
                    UpdateWidgetContentResultTask(widgetHelper, context, remoteViews, widgetInfo, widgetId, widgetSize, rootView, appWidgetManager, init, action).run()
                }
            ).mapNotNull { task ->
                task.await() as? Bitmap
            }
            // The last bitmap result wins; a recycled one is not used
            val bitmap = results.lastOrNull()?.takeIf { !it.isRecycled }
            // With inMainThread set, the bitmap is applied on Dispatchers.Default. Otherwise it
            // runs in the caller's context.
            if (inMainThread) {
                // withContext suspends until the update finishes, so run still returns only after
                // updateAppWidget completes.
                withContext(Dispatchers.Default) {
                    ApplyBitmapLayoutTask(widgetHelper, bitmap, rootView, remoteViews, widgetSize, context, widgetId, widgetInfo, appWidgetManager).run()
                }
            } else {
                ApplyBitmapLayoutTask(widgetHelper, bitmap, rootView, remoteViews, widgetSize, context, widgetId, widgetInfo, appWidgetManager).run()
            }
        }
    }
}
