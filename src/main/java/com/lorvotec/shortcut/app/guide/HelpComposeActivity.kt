/*
 * Lists three help topics in a Compose settings list; each entry opens a guide activity and logs a
 * click event. source defaults to home_list and is replaced by the caller's source extra. The
 * widget and sticker entries pass it on to the guide they open, while only the icon entry puts it
 * in its analytics event.
 */
package com.lorvotec.shortcut.app.guide

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.setting.SettingItem
import com.tiktok.appevents.a_2
import analytics.AnalyticsLogger
import com.lorvotec.shortcut.compose.ui.page.help.SettingsList

class HelpComposeActivity : ComponentActivity() {

    /**
     * The item lambdas read this when clicked, so they see the value onCreate stored.
     */
    var source = "home_list"

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
        super.onCreate(savedInstanceState)
        a_2.d(window.decorView)
        intent?.getStringExtra("source")?.let {
            source = it
        }
        val onItemClick = listOf(
            SettingItem(R.string.how_to_get_app_icons) {
                val s = this.source
                startActivity(Intent(this, GuideIconActivity::class.java))
                AnalyticsLogger.logSourcedItemEvent("help_icon", "click", s)
            },
            SettingItem(R.string.how_to_get_widgets) {
                val s = this.source
                // GuideWidgetActivity opens its first page only when source is widget_detail, so
                // from this list it normally starts at the second page.
                startActivity(Intent(this, GuideWidgetActivity::class.java).apply {
                    s?.let { putExtra("source", s) }
                })
                AnalyticsLogger.logItemEvent("help_widget", "click")
            },
            SettingItem(R.string.how_to_setup_stickers) {
                val s = this.source
                startActivity(Intent(this, GuideStickerActivity::class.java).apply {
                    s?.let { putExtra("source", s) }
                })
                AnalyticsLogger.logSourcedItemEvent("pet_help", "click", "help")
            },
        )
        setContent {
            // The list's onClick closes this screen, while each SettingItem's lambda handles its
            // own navigation.
            SettingsList(settings = onItemClick, onClick = { finish() })
        }
    }
}
