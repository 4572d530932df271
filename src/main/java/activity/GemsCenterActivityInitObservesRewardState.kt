package activity

/**
 * Feeds the reward ad state into the activity's collector.
 */
internal suspend fun GemsCenterActivity.collectRewardState() {
    // Index 6; collect suspends this coroutine until rewardAdState completes.
    backAdViewModel.rewardAdState.collect(GemsFlowCollector(this@collectRewardState, index = 6))
}
