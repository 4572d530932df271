/*
 * Routes a widget update request down one of three paths. An all-update action looks up the
 * installed ids of the 2x2, 4x2 and 4x4 providers and issues one batch updateWidget per non-empty
 * size, with widget id 0. Otherwise, when both category and realAction are non-empty, the same
 * lookup runs, but each id is updated on its own by category together with its entry from
 * WidgetHelperRegistry. Failing both, the passed ids or the single widgetId are updated, with the
 * size index converted through WidgetManager.widgetSizeFromIndex.
 */
package com.lorvotec.widget.manager

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.text.TextUtils

import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.provider.Widget2x2Provider
import com.lorvotec.widget.provider.Widget4x2Provider
import com.lorvotec.widget.provider.Widget4x4Provider
import com.lorvotec.widget.widgethelper.WidgetHelperRegistry

// 依 action、category 或指定的 ID 更新全部或部分小工具
internal fun enqueueWidgetWork(action: String?, realAction: String?, category: String?, appWidgetIds: IntArray?, widgetId: Int, context: Context, widgetSize: Int) {
    // This is checked before category, so an all-update action ignores category, appWidgetIds and
    // widgetId even when they are set.
    if (action == "android.lorvotec.widget.action.ACTION_APPWIDGET_ALL_UPDATE") {
        val workUtil = WidgetUpdateHelper

        var widgetIds2x2: IntArray? = null
        var widgetIds4x2: IntArray? = null
        var widgetIds4x4: IntArray? = null

        // Lookups use the application instance, not the context parameter. Each provider is
        // queried in its own try, so a failing lookup leaves only its array null and does not stop
        // the others.
        val mAppWidgetManager = AppWidgetManager.getInstance(ShortCutApplication.instance)
        try {
            widgetIds2x2 = mAppWidgetManager.getAppWidgetIds(
                ComponentName(ShortCutApplication.instance, Widget2x2Provider::class.java)
            )
        } catch (e: Exception) { }

        try {
            widgetIds4x2 = mAppWidgetManager.getAppWidgetIds(
                ComponentName(ShortCutApplication.instance, Widget4x2Provider::class.java)
            )
        } catch (e: Exception) { }

        try {
            widgetIds4x4 = mAppWidgetManager.getAppWidgetIds(
                ComponentName(ShortCutApplication.instance, Widget4x4Provider::class.java)
            )
        } catch (e: Exception) { }

        // Null or empty arrays are skipped. The action passed on is the all-update string, which
        // here always equals the incoming action. Each call uses widget id 0 and carries the whole
        // id array.
        if (widgetIds2x2 != null && widgetIds2x2.isNotEmpty()) {
            workUtil.updateWidget(ShortCutApplication.instance, "android.lorvotec.widget.action.ACTION_APPWIDGET_ALL_UPDATE", realAction, WidgetSize.SMALL, 0, widgetIds2x2)
        }
        if (widgetIds4x2 != null && widgetIds4x2.isNotEmpty()) {
            workUtil.updateWidget(ShortCutApplication.instance, "android.lorvotec.widget.action.ACTION_APPWIDGET_ALL_UPDATE", realAction, WidgetSize.MEDIUM, 0, widgetIds4x2)
        }
        if (widgetIds4x4 != null && widgetIds4x4.isNotEmpty()) {
            workUtil.updateWidget(ShortCutApplication.instance, "android.lorvotec.widget.action.ACTION_APPWIDGET_ALL_UPDATE", realAction, WidgetSize.LARGE, 0, widgetIds4x4)
        }

    } else if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(realAction)) {
        val workUtil = WidgetUpdateHelper

        var widgetIds2x2: IntArray? = null
        var widgetIds4x2: IntArray? = null
        var widgetIds4x4: IntArray? = null

        val mAppWidgetManager = AppWidgetManager.getInstance(ShortCutApplication.instance)
        try {
            widgetIds2x2 = mAppWidgetManager.getAppWidgetIds(
                ComponentName(ShortCutApplication.instance, Widget2x2Provider::class.java)
            )
        } catch (e: Exception) { }

        try {
            widgetIds4x2 = mAppWidgetManager.getAppWidgetIds(
                ComponentName(ShortCutApplication.instance, Widget4x2Provider::class.java)
            )
        } catch (e: Exception) { }

        try {
            widgetIds4x4 = mAppWidgetManager.getAppWidgetIds(
                ComponentName(ShortCutApplication.instance, Widget4x4Provider::class.java)
            )
        } catch (e: Exception) { }

        val workUtil1 = WidgetUpdateHelper
        if (widgetIds2x2 != null && widgetIds2x2.isNotEmpty()) {
            // The !! assertions hold because this branch is only entered when category and
            // realAction are non-empty.
            for (widgetId1 in widgetIds2x2) {
                workUtil1.updateWidgetByCategory(
                    category!!, widgetId1, WidgetHelperRegistry.helpers[widgetId1], WidgetSize.SMALL, realAction!!
                )
            }
        }
        if (widgetIds4x2 != null && widgetIds4x2.isNotEmpty()) {
            for (widgetId1 in widgetIds4x2) {
                workUtil1.updateWidgetByCategory(
                    category!!, widgetId1, WidgetHelperRegistry.helpers[widgetId1], WidgetSize.MEDIUM, realAction!!
                )
            }
        }
        if (widgetIds4x4 != null && widgetIds4x4.isNotEmpty()) {
            for (widgetId1 in widgetIds4x4) {
                workUtil1.updateWidgetByCategory(
                    category!!, widgetId1, WidgetHelperRegistry.helpers[widgetId1], WidgetSize.LARGE, realAction!!
                )
            }
        }

    } else {
        // Reached when the action is not all-update and either category or realAction is empty. A
        // non-empty id array takes priority over widgetId, and each of its ids is updated with a
        // null id array.
        if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {// 小部件多个
            for (widgetID in appWidgetIds) {
                WidgetUpdateHelper.updateWidget(context, action, realAction, WidgetManager.widgetSizeFromIndex(widgetSize), widgetID, null)
            }
        } else {
            // A widgetId of 0 counts as none, so with no ids at all nothing is updated.
            // appWidgetIds is null or empty at this point.
            if (widgetId != 0) {// 小部件单个
                WidgetUpdateHelper.updateWidget(context, action, realAction, WidgetManager.widgetSizeFromIndex(widgetSize), widgetId, appWidgetIds)
            }
        }
    }
}
