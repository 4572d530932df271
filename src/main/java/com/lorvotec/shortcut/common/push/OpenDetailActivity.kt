/*
 * Resolves a push target, given as a host and an id, into a widget, theme pack or icon detail,
 * fetches that item from the matching API and opens it in the activity. Widget and theme items are
 * opened after switching to the main dispatcher.
 */
package com.lorvotec.shortcut.common.push

import com.lorvotec.shortcut.MainActivity
import app.util2.openIconDetail
import com.lorvotec.shortcut.app.icons.api.IconApi
import app.network.ClientConfig
import app.themes.api.ThemePackApi
import com.lorvotec.widget.api.WidgetApi
import com.lorvotec.widget.model.WidgetInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An unrecognized host, a missing data or item, or any thrown exception all end with nothing
 * opened.
 */
suspend fun openDetailActivity(
    host: String,
    id: String,
    activity: MainActivity,
    startWidgetDialog: (WidgetInfo) -> Unit
) {
    try {
        when (host) {
            "widget" -> {
                ClientConfig.getApi<WidgetApi>()
                    .getWidgetDetail(id).data?.item?.let {
                        withContext(Dispatchers.Main) {
                            openWidgetDetail(
                                it,
                                activity,
                                startWidgetDialog
                            )
                        }
                    }
            }
            "theme" -> {
                ClientConfig.getApi<ThemePackApi>()
                    .fetchPackDetail(id).data?.item?.let {
                        withContext(Dispatchers.Main) {
                            activity.openThemeTarget(it)
                        }
                    }
            }
            "icon" -> {
                // This branch calls openIconDetail in the caller's coroutine context, without
                // switching dispatcher.
                ClientConfig.getApi<IconApi>().fetchIconDetail(id).data?.item?.let {
                    openIconDetail(activity, it)
                }
            }
        }
    } catch (e: Exception) {
        // Failures while loading the detail are ignored
    }
}
