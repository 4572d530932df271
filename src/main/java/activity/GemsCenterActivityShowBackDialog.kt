/*
 * Shows a coin retention dialog that is cached in backDialog, so later calls only refresh the coin
 * text and show it again. Its action button asks backAdViewModel to load a reward ad, and its
 * close button exits.
 */
package activity

import android.widget.TextView
import analytics.AnalyticsLogger
import app.ui.PopupBuilder
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils

/**
 * Builds the retention dialog on first use, fills in the coin count and shows it.
 */
internal suspend fun GemsCenterActivity.showBackDialogBody() {
    // Builds only while backDialog is null, so listeners are attached once and the same instance
    // is reused.
    if (backDialog == null) {
        backDialog = PopupBuilder(this@showBackDialogBody).apply {
            fullscreen = false
            cancelable = true
            setContentView(R.layout.dialog_gems_back)
            style = R.style.Dialog
            width = SystemUtils.screenWidth
            height = SystemUtils.getScreenHeight()
            setClickListener(R.id.view_back_action) {
                backAdViewModel.loadRewardAd(this@showBackDialogBody)
                AnalyticsLogger.logItemEvent("coin_retention", "click")
            }
            setClickListener(R.id.iv_close) { exitScreen() }
        }.create()
    }

    (backDialog?.findView(R.id.tv_get_free_coins) as TextView?)?.text = try {
        val format = getString(R.string.gems_dialog_retention_coins)
        // If the format string or formatting throws, the text falls back to empty.
        String.format(format, coinsState.value.toString())
    } catch (_: Exception) {
        ""
    }
    backDialog?.show()
    AnalyticsLogger.logItemEvent("coin_retention", "show")
}
