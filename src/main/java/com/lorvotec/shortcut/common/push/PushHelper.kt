/*
 * Reads a pending push (an id and a type) stored in AppHelper, fetches the matching widget, theme
 * pack or icon detail from the network and opens it from MainActivity. openDetailActivity is a
 * suspend function, so the caller must run it in a coroutine. The widget and theme screens are
 * opened on the main dispatcher. After any attempt, the stored push fields are cleared, so a later
 * call does nothing until new values are set.
 */
package com.lorvotec.shortcut.common.push

import android.os.Bundle
import analytics.AnalyticsLogger
import app.util.AppHelper
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.icons.model.IconDetail
import com.lorvotec.shortcut.app.themes.model.ThemePackDetail
import com.lorvotec.widget.model.WidgetDetail
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.shortcut.app.icons.api.IconApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ClientConfig
import app.util2.openIconDetail
import app.themes.api.ThemePackApi
import com.lorvotec.widget.api.WidgetApi

object PushHelper {

    suspend fun openDetailActivity(
        currentActivity: MainActivity,
        startWidgetDialog: (WidgetInfo) -> Unit
    ) {
        val appBoardId = AppHelper.pushId
        val appBoardType = AppHelper.pushType
        val flag = appBoardId.isNotEmpty() && appBoardType.isNotEmpty()
        android.util.Log.d("PushHelper", "hasExistPush = $flag")
        // Both id and type must be non-empty; otherwise nothing is fetched and the stored values
        // stay as they are.
        if (!flag) return
        // isFromPush is set before the request and is not reset here, so it stays true even if the
        // fetch fails.
        AppHelper.isFromPush = true
        try {
            // Type "2" is a widget and "1" is a theme pack; any other non-empty value is treated
            // as an icon id.
            when (appBoardType) {
                "2" -> {
                    val result = ClientConfig.getApi<WidgetApi>()
                        .getWidgetDetail(appBoardId)
                    (result.data as WidgetDetail?)?.item?.also {
                        withContext(Dispatchers.Main) {
                            openWidgetDetail(it, currentActivity, startWidgetDialog)
                        }
                    }
                }

                "1" -> {
                    val result = ClientConfig.getApi<ThemePackApi>()
                        .fetchPackDetail(appBoardId)
                    (result.data as ThemePackDetail?)?.item?.also {
                        withContext(Dispatchers.Main) {
                            handlePushTheme(currentActivity, it, it)
                        }
                    }
                }

                else -> {
                    // Unlike the other branches, the icon detail is opened without switching to
                    // the main dispatcher, so it runs in the caller's context.
                    val result = ClientConfig.getApi<IconApi>().fetchIconDetail(appBoardId)
                    (result.data as IconDetail?)?.item?.let {
                        val bundle = Bundle().apply {
                            putString("name", it.title)
                        }
                        AnalyticsLogger.logLayoutEvent("icon", "click", bundle)
                        openIconDetail(currentActivity, it)
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are ignored; the pending push is cleared below either way.
        } finally {
            AppHelper.pushId = ""
            AppHelper.pushType = ""
            AppHelper.pushCategory = ""
        }
    }

}
