/*
 * Routes a deep-link uri for MainActivity by the first keyword its path contains, checked in the
 * order tab, detail, vip, then pet_list. The pop_type and pop_name query parameters are copied
 * into a bundle. With an rs_type added, that bundle is logged as a "news_pop" click before most
 * navigations. Detail links open either the in-app detail by id or, when a themeKey is given,
 * InAppMsgIntentHandler. Both run inside the activity's lifecycleScope, so they are cancelled if
 * the activity is destroyed.
 */
package com.lorvotec.shortcut

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import analytics.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import com.lorvotec.shortcut.app.sticker.activity.StickerListActivity
import com.lorvotec.shortcut.app.vip.VipActivity
import kotlinx.coroutines.launch

internal class DeepLinkHandler(
    private val uri: Uri,
    private val path: String,
    private val activity: MainActivity,
    private val intent: Intent,
) : Runnable {
    override fun run() {
        val tabEventFlow = MainActivity.tabEventFlow
        val bundle = Bundle()
        val string = uri.getQueryParameter("pop_type")
        val string2 = uri.getQueryParameter("pop_name")
        if (string != null) {
            bundle.putString("pop_type", string)
        }
        if (string2 != null) {
            bundle.putString("pop_name", string2)
        }
        // A path that holds both "tab" and "detail" is handled as a tab link only.
        if (path. contains("tab")) {
            val tabName = uri.getQueryParameter("tabName")
            if (tabName != null) {
                "tabName = $tabName"
                val host = uri.host
                // A tab link is logged only when tabName and host are both present, and only host
                // "widget" switches fragments; for example, host "theme" logs rs_type "theme_list"
                // and stays on the current screen.
                if (host != null) {
                    bundle.putString("rs_type", "${host}_list")
                    AnalyticsLogger.logLayoutEvent("news_pop", "click", bundle)
                    if ("widget" == host) {
                        activity.switchFragment("widgets")
                        return
                    }

                }
            }
        } else if (path. contains("detail")) {
            val themeKey = uri.getQueryParameter("themeKey")
            val host2 = uri.host
            if (host2 != null) {
                // An empty themeKey counts as missing; if the id is also missing, nothing is
                // logged or opened.
                if (themeKey == null || themeKey.length == 0) {
                    val queryParameter = uri.getQueryParameter("id")
                    if (queryParameter != null) {
                        // Example: host "wallpaper" and id "42" log rs_type "wallpaper_detail"
                        // with resource_id "42".
                        bundle.putString("rs_type", "${host2}_detail")
                        bundle.putString("resource_id", queryParameter)
                        AnalyticsLogger.logLayoutEvent("news_pop", "click", bundle)
                        "id = $queryParameter   host = $host2"
                        activity.lifecycleScope.launch {
                            activity.openInAppDetail(queryParameter, host2)
                        }
                        return
                    }


                } else {
                    // The themeKey path logs no analytics event.
                    activity.lifecycleScope.launch {
                        InAppMsgIntentHandler(activity, themeKey, host2, intent).invoke()

                    }
                    return
                }
            }
        } else if (path. contains("vip")) {
            bundle.putString("rs_type", "vip")
            AnalyticsLogger.logLayoutEvent("news_pop", "click", bundle)
            VipActivity.start(activity)
        } else {
            if (path. contains("pet_list")) {
                bundle.putString("rs_type", "pet_list")
                AnalyticsLogger.logLayoutEvent("news_pop", "click", bundle)
                activity.startActivity(
                    Intent(
                        activity,
                        StickerListActivity::class.java,
                    )
                )
            }
        }
    }
}
