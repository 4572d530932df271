package activity

import unnamed.ShakeAnimHelper

/**
 * Feeds the running state into the activity's collector.
 */
internal suspend fun GemsCenterActivity.collectRunning() {
    // Index 5 here; the status and reward collectors use 0 and 6.
    ShakeAnimHelper.runningFlow.collect(GemsFlowCollector(this@collectRunning, index = 5))
}
