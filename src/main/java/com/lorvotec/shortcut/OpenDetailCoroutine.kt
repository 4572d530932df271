/*
 * Opens the detail screen for a pending push target, using the id and type held in AppHelper. On
 * the IO dispatcher it fetches the widget, theme pack or icon detail. Widgets and theme packs go
 * to MainActivity on the main dispatcher. Icons are handled from the IO context: an analytics
 * event is logged and the icon screen is started. The push fields are cleared in finally whether
 * the request succeeded, returned no item or threw, so later calls skip the same push unless the
 * fields are set again.
 */
package com.lorvotec.shortcut

import analytics.AnalyticsLogger
import android.os.Bundle
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import com.lorvotec.shortcut.app.icons.api.IconApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ClientConfig
import app.util.AppHelper
import app.themes.api.ThemePackApi
import com.lorvotec.widget.api.WidgetApi

class OpenDetailCoroutine(private val mainActivity: MainActivity) {

    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            // Both id and type must be non-empty; after the clearing below, a repeated call finds
            // them empty and does nothing.
            val flag = AppHelper.pushId.length > 0 && AppHelper.pushType.length > 0
            "hasExistPush = $flag".also {
            }
            if (flag) {
                // Set before the request, so it stays true even when the fetch fails or returns no
                // item.
                AppHelper.isFromPush = true
                try {
                    // Type "2" selects a widget and "1" a theme pack; any other non-empty type
                    // falls through to the icon lookup.
                    if ("2" == AppHelper.pushType) {
                        val api: WidgetApi = ClientConfig.getApi<WidgetApi>()
                        val widget = api.getWidgetDetail(AppHelper.pushId).data?.item
                        if (widget != null) {
                            withContext(Dispatchers.Main) {
                                mainActivity.openWidgetDetail(widget)
                            }
                        }
                    } else if ("1" == AppHelper.pushType) {
                        val api: ThemePackApi = ClientConfig.getApi<ThemePackApi>()
                        val theme = api.fetchPackDetail(AppHelper.pushId).data?.item
                        if (theme != null) {
                            withContext(Dispatchers.Main) {
                                mainActivity.openThemeDetail(theme)
                            }
                        }
                    } else {
                        val api: IconApi = ClientConfig.getApi<IconApi>()
                        val bean = api.fetchIconDetail(AppHelper.pushId).data?.item
                        if (bean != null) {
                            val bundle = Bundle()
                            bundle.putString("name", bean.title)
                            AnalyticsLogger.logLayoutEvent("icon", "click", bundle)
                            IconDetailActivity.openIconDetail(mainActivity, bean)
                        }
                    }
                } catch (e: Exception) {
                    // a failed request leaves the push target unopened
                } finally {
                    AppHelper.pushId = ""
                    AppHelper.pushType = ""
                    AppHelper.pushCategory = ""
                }
            }

        }
    }
}
