package activity

/**
 * Feeds the coin balance into the activity's collector.
 */
internal suspend fun GemsCenterActivity.collectCoinBalance() {
    // collect suspends until balanceFlow completes, so callers should launch this separately.
    coinStore.balanceFlow.collect(GemsDailyGiftCollector(this@collectCoinBalance))
}
