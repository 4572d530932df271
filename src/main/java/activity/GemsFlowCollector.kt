/*
 * Runs a gems-centre action whenever its flow emits. The emitted value is ignored and only index
 * chooses the action. Any index other than 6 does nothing.
 */
package activity

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The gems centre's flow collectors, told apart by [index]. 6: the retention dialog's video ended
 * with its reward, so the reward dialog (the next video's offer) shows.
 */
class GemsFlowCollector(private val activity: GemsCenterActivity, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            6 -> coroutineScope { GemsRewardDialogCoroutine(activity).invoke(this) }
        }
    }
}
