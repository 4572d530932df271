/*
 * Passes widget lifecycle events to WidgetWorkHelper.enqueue, tagged with the subclass's size
 * ordinal. Subclasses only supply getSize(), because all the callbacks are final. onReceive drops
 * every broadcast while WidgetManager.fontsLoaded is false. Otherwise the platform dispatches the
 * standard actions to onUpdate and onDeleted, and any other action is enqueued directly.
 */
package widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.manager.WidgetWorkHelper
import com.lorvotec.widget.model.WidgetSize

abstract class BaseWidgetProvider : AppWidgetProvider() {
    /**
     * 指定组件尺寸
     */
    abstract fun getSize(): WidgetSize

    final override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // If the context or the ids are missing, nothing is enqueued.
        if (context == null || appWidgetIds == null) return
        WidgetWorkHelper.enqueue(
            context,
            AppWidgetManager.ACTION_APPWIDGET_DELETED,
            AppWidgetManager.ACTION_APPWIDGET_DELETED,
            getSize().ordinal,
            appWidgetIds
        )
    }

    final override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (context == null || appWidgetIds == null) return
        // Unlike onDeleted, the first action passed is the app's own update string, and the
        // platform update action comes second.
        WidgetWorkHelper.enqueue(
            context,
            "android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE",
            AppWidgetManager.ACTION_APPWIDGET_UPDATE,
            getSize().ordinal,
            appWidgetIds
        )
    }

    final override fun onReceive(context: Context, intent: Intent) {
        // Until fonts are loaded the broadcast is dropped rather than deferred, so neither
        // onUpdate, onDeleted nor the custom branch runs.
        if (WidgetManager.fontsLoaded.value) {
            super.onReceive(context, intent)
        } else return
        // The standard actions were already handled through super.onReceive, so returning here
        // keeps them from being enqueued twice.
        when (intent.action) {
            // 系统广播事件，这里无需处理
            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED,
            AppWidgetManager.ACTION_APPWIDGET_ENABLED,
            AppWidgetManager.ACTION_APPWIDGET_DISABLED,
            AppWidgetManager.ACTION_APPWIDGET_RESTORED,
            AppWidgetManager.ACTION_APPWIDGET_UPDATE,
            AppWidgetManager.ACTION_APPWIDGET_DELETED -> return
            else -> {
                val appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
                // A missing single id defaults to 0, and the ids array may be null here, unlike in
                // onUpdate and onDeleted.
                val appWidgetId: Int = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                WidgetWorkHelper.enqueue(
                    context,
                    intent.action,
                    "android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE",
                    getSize().ordinal,
                    appWidgetIds,
                    appWidgetId
                )
            }
        }
    }
}
