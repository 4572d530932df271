/*
 * Collects balanceViewModel.flow and handles each state on the main dispatcher, showing a Tooltip
 * anchored to a view on the activity for each intercept. The daily-gift case also sets the
 * adapter's lock flag and redraws the card before its tooltip. collect does not return while the
 * flow stays active.
 */
package activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GemsCenterActivity.observeBalance() {
    balanceViewModel.flow.collect { state ->
        withContext(Dispatchers.Main) {
            when (state) {
                /**
                 * body_texts 更新：无需处理
                 */
                is BodyTextsTickerFlow.BodyTextsUpdated -> {
                }

                /**
                 * 观看视频按钮拦截
                 */
                is BodyTextsTickerFlow.WatchVideoIntercept -> {
                    Tooltip(
                        this@observeBalance,
                        ToolTipType.WATCH_VIDEO_3TIMES,
                        this@observeBalance.ivWatchVideoTooltipAnchor
                    )
                }

                /**
                 * 每日礼物按钮拦截
                 */
                is BodyTextsTickerFlow.DailyGiftIntercept -> {
                    // Example: days 3 locks the card, while days 0 or below unlocks it.
                    val days = state.days
                    // 设置锁定状态
                    gemsCenterAdapter.setDailyGiftLocked(days > 0)
                    // 更新UI显示
                    updateDailyGiftCard()
                    // 显示Tooltip
                    Tooltip(
                        this@observeBalance,
                        state.message,
                        this@observeBalance.iv1TooltipAnchor
                    )
                }

                /**
                 * 领取免息按钮拦截
                 */
                is BodyTextsTickerFlow.FreePaymentIntercept -> {
                    // 检查支付状态，如果正在支付则不更新UI
                    if (!viewModel.isPurchasing) {
                        // 显示免息倒计时提示
                        Tooltip(
                            this@observeBalance,
                            state.message,
                            this@observeBalance.tvFreePaymentTooltipAnchor,
                            ToolTipType.Coins
                        )
                    }
                }
            }
        }
    }
}
