package com.lorvotec.shortcut

import analytics.AnalyticsLogger
import android.os.Bundle
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import icons.IconApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ClientConfig
import push.PushHelper
import themes.ThemeApi
import widget.WidgetApi

/**
 * Opens the detail screen for a pending push target, then clears the push fields so the same
 * target is not handled twice.
 */
class OpenDetailCoroutine(private val mainActivity: MainActivity) {

    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            // Both fields must be non-empty; otherwise nothing runs and the fields keep their
            // values.
            val flag = PushHelper.emptyStringOne.length > 0 && PushHelper.emptyStringTwo.length > 0
            "hasExistPush = $flag".also {
            }
            if (flag) {
                PushHelper.flagO = true
                try {
                    // "2" selects a widget, "1" a theme, and any other value falls through to an
                    // icon lookup.
                    if ("2" == PushHelper.emptyStringTwo) {
                        val api: WidgetApi = ClientConfig.createService(WidgetApi::class.java)
                        val widget = api.getWidgetDetail(PushHelper.emptyStringOne).data?.item
                        // A response without an item opens nothing.
                        if (widget != null) {
                            // Widget and theme navigation is switched back onto the main thread.
                            withContext(Dispatchers.Main) {
                                mainActivity.openWidgetDetail(widget)
                            }
                        }
                    } else if ("1" == PushHelper.emptyStringTwo) {
                        val api: ThemeApi = ClientConfig.createService(ThemeApi::class.java)
                        val theme = api.fetchPackDetail(PushHelper.emptyStringOne).data?.item
                        if (theme != null) {
                            withContext(Dispatchers.Main) {
                                mainActivity.openThemeDetail(theme)
                            }
                        }
                    } else {
                        val api: IconApi = ClientConfig.createService(IconApi::class.java)
                        val bean = api.getIconDetail(PushHelper.emptyStringOne).data?.item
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
                    // Cleared in finally, so a failed or empty lookup still consumes the push
                    // target.
                    PushHelper.emptyStringOne = ""
                    PushHelper.emptyStringTwo = ""
                    PushHelper.emptyStringThree = ""
                }
            }

        }
    }
}
