package activity

import com.lorvotec.shortcut.common.rate.RateDialogHelper

/**
 * Feeds the rate dialog's star state into the activity's collector.
 */
internal suspend fun GemsCenterActivity.collectStarEnable() {
    // Does not return until starEnableFlow completes; launch apart from other collectors.
    RateDialogHelper.starEnableFlow.collect(GemsCoinRateCollector(this@collectStarEnable))
}
