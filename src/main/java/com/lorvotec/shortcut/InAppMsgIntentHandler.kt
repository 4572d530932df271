/*
 * Routes an in-app message link to the matching content. The host string picks the widget, theme
 * or icon API, and the key is fetched on the IO dispatcher. The returned item then opens a screen
 * through the MainActivity. Once the lookup block finishes, the intent's data is cleared whether
 * or not anything was opened.
 */
package com.lorvotec.shortcut

import android.content.Intent
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import app.network.ClientConfig
import app.themes.api.ThemePackApi
import com.lorvotec.widget.activity.EditWidgetActivity
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.api.WidgetApi
import com.lorvotec.shortcut.app.icons.api.IconApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InAppMsgIntentHandler(
    private val activity: MainActivity,
    private val key: String,
    private val host: String,
    private val intent: Intent
) {
    // Loads the linked item for the host and opens its detail page; failures are ignored.
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            try {
                when (host) {
                    "widget" -> {
                        val result = ClientConfig.getApi<WidgetApi>().getWidgetDetail(key)
                        // If there is no data or item, return@withContext leaves only the IO
                        // block, so the intent data is still cleared at the end of invoke.
                        val bean = result.data?.item ?: return@withContext
                        // Navigation and view work switch to the main dispatcher here.
                        withContext(Dispatchers.Main) {
                            bean.geiWidgetInfo()?.let {
                                // Photo widgets open straight in the editor with the MEDIUM size
                                // ordinal and the "home_list" tag. Any other category switches to
                                // the widgets tab instead.
                                if (it.widgetCategory == "photo") {
                                    EditWidgetActivity.start(
                                        activity,
                                        it,
                                        WidgetSize.MEDIUM.ordinal,
                                        "home_list"
                                    )
                                } else {
                                    activity.switchFragment("widgets")
                                    // Posting to fragmentContainer runs the refresh task on a
                                    // later main-thread pass, after the switchFragment call has
                                    // been made.
                                    activity.binding.fragmentContainer.post(
                                        WidgetInfoRefreshTask(
                                            activity,
                                            it,
                                            1
                                        )
                                    )
                                }
                            }
                        }
                    }

                    "theme" -> {
                        val result = ClientConfig.getApi<ThemePackApi>().fetchPackDetail(key)
                        val bean = result.data?.item ?: return@withContext
                        withContext(Dispatchers.Main) {
                            activity.openThemeDetail(bean)
                        }
                    }

                    "icon" -> {
                        val result = ClientConfig.getApi<IconApi>().fetchIconDetail(key)
                        val bean = result.data?.item ?: return@withContext
                        IconDetailActivity.start(activity, bean)
                    }

                    else -> {

                    }
                }
            } catch (e: Exception) {

            }
        }
        // This runs after withContext returns, including after an early return or a caught
        // exception.
        intent.data = null
    }
}
