/*
 * Supplies loadGemsList's widget reward from loadWidgetTaskData.
 */
package activity

import app.layout.CoinReward
import viewmodel.loadWidgetTaskData

/**
 * 加载"添加小部件奖励"配置
 */
internal suspend fun GemsCenterActivity.widgetReward(): CoinReward {
    return loadWidgetTaskData()
}
