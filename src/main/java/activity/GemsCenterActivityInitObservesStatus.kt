package activity

/**
 * Feeds the view model's status into the activity's collector.
 */
internal suspend fun GemsCenterActivity.collectStatus() {
    // Index 0 distinguishes this collector from those built with 5 and 6.
    stateViewModel.statusFlow.collect(GemsFlowCollector(this@collectStatus, index = 0))
}
