/*
 * Bodies and helpers of DetailViewModel2's loading and unlocking, working directly on its fields.
 * Loading refreshes controlCenterData and unlockedFlag; both unlock paths end in onBatchUnlocked,
 * which logs, unlocks all components and posts batchUnlockStatus.
 */
package business.detail

import analytics.AnalyticsLogger
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import repository.RewardRepository
import tool.ControlCenterHelper

/**
 * Body of [DetailViewModel2.loadData]: reloads the control center by its key and reports whether
 * it is already fully unlocked. Loading is cleared at the end either way.
 */
internal suspend fun loadDataRoutine(viewModel: DetailViewModel2) {
    // A null lookup keeps the data already held, so errorStatus turns true only when neither
    // exists.
    val data = ControlCenterResourceManager.findByKey(viewModel.controlCenterData?.key)
        ?: viewModel.controlCenterData
    if (data == null) {
        viewModel.errorStatus.value = true
    } else {
        viewModel.controlCenterData = data
        // A subscription counts as fully unlocked even when components are still locked.
        viewModel.unlockedFlag = SubscribeManager.isSubscribed() || data.isUnlockedAllComponent()
        viewModel.errorStatus.value = false
        viewModel.dataStatus.value = true
    }
    viewModel.loadingStatus.value = false
}

/** Body of [DetailViewModel2.onBatchUnlocked]: logs [source], unlocks every component and reports it. */
internal suspend fun onBatchUnlockedRoutine(source: String, viewModel: DetailViewModel2) {
    // The source given here replaces the one buildBundle set, e.g. "theme" or "coin" instead of
    // the screen that opened the detail.
    AnalyticsLogger.logLayoutEvent(
        "control_center",
        "unlockAll",
        viewModel.buildBundle().apply { putString("source", source) }
    )
    // With no data the unlock call is skipped, but the flag and the status below are still set.
    viewModel.controlCenterData?.unlockAllComponent()
    viewModel.unlockedFlag = true
    viewModel.batchUnlockStatus.value = true
}

/**
 * Unlocks through the theme: when the theme holding this control center was already unlocked,
 * every component is unlocked without coins and true is returned; otherwise false.
 */
fun DetailViewModel2.unLockTheme(): Boolean {
    val key = controlCenterData?.key
    if (!ControlCenterHelper.isThemeUnlocked(key)) return false
    onBatchUnlocked("theme")
    return true
}

/**
 * Spends [DetailViewModel2.coinCount] coins. RewardRepository posts the outcome to unlockResult
 * (and gemsNotEnough when the balance is short); on success every component is unlocked.
 */
fun DetailViewModel2.requestUnLockForCoin() {
    if (RewardRepository.instance.spendCoins(coinCount)) {
        onBatchUnlocked("coin")
    }
}
