/*
 * Turns an in-app message's host and id into a detail screen. The host picks which API is queried,
 * and any returned item is handed to the matching detail activity.
 */
package com.lorvotec.shortcut

import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import com.lorvotec.shortcut.app.icons.api.IconApi
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import app.themes.api.ThemePackApi
import com.lorvotec.widget.api.WidgetApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ClientConfig

/**
 * The helper takes host before id, so its argument order differs from this signature.
 */
internal suspend fun MainActivity.openInAppDetail(id: String, host: String) {
    openDetailActivity(this, host, id)
}

// Loads the widget, theme or icon named by an in-app message and opens its detail page.
internal suspend inline fun openDetailActivity(activity: MainActivity, host: String, id: String) {
    // The requests run off the main thread, and this function returns only after the whole block
    // finishes.
    withContext(Dispatchers.IO) {
        try {
            // Host matching is exact and case-sensitive, and any other host is ignored without a
            // request.
            if ("widget" == host) {
                val item = ClientConfig.getApi<WidgetApi>().getWidgetDetail(id).data?.item
                // A response without data or an item opens nothing.
                if (item != null) {
                    withContext(Dispatchers.Main) {
                        activity.openWidgetDetail(item)
                    }
                }
            } else if ("theme" == host) {
                val item = ClientConfig.getApi<ThemePackApi>().fetchPackDetail(id).data?.item
                if (item != null) {
                    withContext(Dispatchers.Main) {
                        ThemeDetailActivity.start(activity, item)
                    }
                }
            } else if ("icon" == host) {
                val bean = ClientConfig.getApi<IconApi>().fetchIconDetail(id).data?.item
                if (bean != null) {
                    IconDetailActivity.start(activity, bean)
                }
            }
        } catch (e: Exception) {
            // a failed request leaves the message without a detail page
        }
    }
}
