/*
 * Moves widget refresh work off the caller's thread by launching enqueueWidgetWork on
 * Dispatchers.IO in AppScope, so each call returns before the work runs. enqueue passes its
 * arguments through with no category. updateCategory and updateAll first cancel the related alarms
 * on the calling thread, then queue an update for one category or for all widgets.
 */
package com.lorvotec.widget.manager

import android.content.Context
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.utils.CalendarAlarm
import com.lorvotec.widget.utils.DigitalClockAlarm
import com.lorvotec.widget.utils.WeatherAlarm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WidgetWorkHelper {

    /**
     * Returns at once. enqueueWidgetWork runs on Dispatchers.IO.
     */
    fun enqueue(
        context: Context,
        action: String?,
        realAction: String?,
        widgetSize: Int = WidgetSize.SMALL.ordinal,
        appWidgetIds: IntArray? = null,
        widgetId: Int = 0
    ) {
        AppScope.launch(Dispatchers.IO) {
            enqueueWidgetWork(
                action,
                realAction,
                category = null,
                appWidgetIds,
                widgetId,
                context,
                widgetSize
            )
        }
    }

    /**
     * Only digital_clock and calendar cancel an alarm here; other categories are queued directly.
     * Size 0 and widget id 0 are passed, and no id array is given.
     */
    fun updateCategory(context: Context, category: String, realAction: String) {
        when (category) {
            "digital_clock" -> {
                DigitalClockAlarm.cancelAlarm(context)
            }

            "calendar" -> {
                CalendarAlarm.cancelAlarm(context)
            }
        }
        AppScope.launch(Dispatchers.IO) {
            enqueueWidgetWork(
                action = "android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE",
                realAction,
                category,
                appWidgetIds = null,
                widgetId = 0,
                context,
                widgetSize = 0
            )
        }
    }

    /**
     * All three alarms are cancelled before the all-widgets action is queued through enqueue.
     */
    fun updateAll(context: Context, realAction: String?) {
        CalendarAlarm.cancelAlarm(context)
        DigitalClockAlarm.cancelAlarm(context)
        WeatherAlarm.cancelAlarm(context)
        enqueue(
            context,
            action = "android.lorvotec.widget.action.ACTION_APPWIDGET_ALL_UPDATE",
            realAction,
        )
    }
}
