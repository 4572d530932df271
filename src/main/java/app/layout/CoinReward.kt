/*
 * Reports whether the daily coin reward can be claimed, judged by the local calendar day of a
 * timestamp kept in MmkvStore.
 */
package app.layout

import com.lorvotec.shortcut.common.utils.MmkvStore
import java.text.Format
import java.text.SimpleDateFormat

object CoinReward : LayoutStyle() {

    var claimTime = -1L
    var rewardTime = -1L

    fun canClaimToday(): Boolean {
        if (claimTime < 0) {
            return true
        }
        val pacResultMap = MmkvStore.getLong("widget_coins")
        val sf: Format = SimpleDateFormat("yyyy-MM-dd")
        val currentDay = sf.format(System.currentTimeMillis())
        // A negative stored time, or one on another day, resets both times to -1, so the next call
        // returns true early.
        if (pacResultMap < 0 || currentDay != sf.format(pacResultMap)) {
            claimTime = -1
            rewardTime = -1
            return true
        }
        return false
    }
}
