/*
 * Supplies loadGemsList's carousel section from viewModel.getData.
 */
package activity

import app.layout.CarouselLayoutStyle

/**
 * 加载"观看视频获取奖励"数据
 */
internal suspend fun GemsCenterActivity.watchVideoReward(): CarouselLayoutStyle {
    return viewModel.getData()
}
