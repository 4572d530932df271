/*
 * Gives the daily gift row the shared coin repository and a flow of claimed amounts.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import repository.CoinRepository
import repository.RewardRepository

/** The gems centre's daily gift row: the coins it pays and the amount of the last claim. */
class GemsDailyGiftViewModel : ViewModel() {
    val repository: CoinRepository = RewardRepository.instance

    /** Emits the coins of each claimed gift (emitGiftAmount). */
    val amountState = MutableSharedFlow<Int>()
}
