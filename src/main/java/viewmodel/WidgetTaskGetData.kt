/*
 * Fills the shared CoinReward from two stored timestamps and a remote coin value. If widget_coins
 * falls on today's date, claimTime becomes now, and rewardTime keeps widget_get_coins only when
 * that is also today, else -1. Otherwise both are -1; a widget_coins from yesterday gives -1 and
 * -1.
 */
package viewmodel

import com.lorvotec.shortcut.common.utils.MmkvStore
import remoteconfig.RemoteConfig
import app.layout.CoinReward
import java.text.SimpleDateFormat

fun loadWidgetTaskData(): CoinReward {
    // Used without construction, so reward and CoinReward are the same instance, overwritten on
    // each call.
    val reward = CoinReward
    val widgetCoin = MmkvStore.getLong("widget_coins")
    var lastWidgetCoin = MmkvStore.getLong("widget_get_coins")
    val dft = SimpleDateFormat("yyyy-MM-dd")
    if (widgetCoin >= 0L) {
        val widgetCoinDay = System.currentTimeMillis()
        if (dft.format(widgetCoinDay) == dft.format(widgetCoin)) {
            CoinReward.claimTime = System.currentTimeMillis()
            // 已领取
            if (lastWidgetCoin >= 0) {
                val lastWidgetCoinDay = System.currentTimeMillis()
                if (dft.format(lastWidgetCoinDay) != dft.format(lastWidgetCoin)) {
                    lastWidgetCoin = -1L
                }
            } else {
                lastWidgetCoin = -1L
            }
            CoinReward.rewardTime = lastWidgetCoin
        } else {
            CoinReward.claimTime = -1L
            CoinReward.rewardTime = -1L
        }
    } else {
        CoinReward.claimTime = -1L
        CoinReward.rewardTime = -1L
    }
    reward.layoutMode = RemoteConfig.getString("widget_task", "45").toInt()
    return reward
}
