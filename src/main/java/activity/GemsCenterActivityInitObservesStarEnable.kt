package activity

import com.lorvotec.shortcut.common.rate.RateDialogHelper
import com.lorvotec.shortcut.common.utils.MmkvStore
import repository.RewardRepository

/**
 * After the rate dialog is submitted: pays the rate row's coins once ("task_rate" then hides the
 * row) and reloads the list.
 */
internal suspend fun GemsCenterActivity.collectStarEnable() {
    // Does not return until starEnableFlow completes; launch apart from other collectors.
    RateDialogHelper.starEnableFlow.collect { enabled ->
        val rate = loadRate()
        if (enabled && rate != null) {
            RewardRepository.instance.addCoins(rate.layoutMode)
            MmkvStore.putBoolean("task_rate", true)
            loadGemsList()
        }
    }
}
