package activity

import com.lorvotec.shortcut.app.icons.activity.AdCallbackWrapper
import com.lorvotec.shortcut.common.ad.AdManager

/**
 * Shows the interstitial when one is ready; otherwise runs the close callback at once.
 */
internal suspend fun GemsCenterActivity.runDailyGiftAd() {
    // Shared by both branches, so onDailyGiftAdClosed runs whether or not an ad shows.
    val logAdClose = { onDailyGiftAdClosed() }
    // A null readiness counts as not ready.
    if (AdManager.isDetailInterstitialReady() == true) {
        AdManager.showDetailInterstitialWithListener(
            this@runDailyGiftAd, AdCallbackWrapper(16, this, logAdClose)
        )
    } else {
        logAdClose()
    }
}
