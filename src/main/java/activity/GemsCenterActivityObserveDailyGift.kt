/*
 * Maps daily-gift ad states onto the loading dialog and a failure toast.
 */
package activity

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

internal suspend fun GemsCenterActivity.observeDailyGift() {
    // There is no switch to Dispatchers.Main here, so the dialog and toast calls run on whatever
    // dispatcher collects this flow.
    dailyGiftViewModel.flow.collect { flow ->
        when (flow) {
            /**
             * 激励广告展示开始
             * 弹出激励广告加载Loading动画
             */
            is DailyGiftFlow.AdLoadingVisible -> {
                AdLoadingDialog.Companion.showAdLoadingDialog(
                    this@observeDailyGift,
                    TAG
                )
            }

            /**
             * 激励广告加载失败
             * 收起激励广告加载Loading动画，弹出提示"加载失败，请稍后再试"
             */
            is DailyGiftFlow.AdLoadingFailed -> {
                // Both failure and success hide the dialog, so the dialog shown for
                // AdLoadingVisible is dismissed by either outcome.
                AdLoadingDialog.Companion.hideAdLoadingDialog(
                    this@observeDailyGift,
                    TAG
                )
                ToastUtils.toast(
                    this@observeDailyGift,
                    R.string.network_failed_please_try_again
                )
            }

            /**
             * 激励广告加载成功
             * 收起激励广告加载Loading动画
             */
            is DailyGiftFlow.AdLoadingSuccess -> {
                AdLoadingDialog.Companion.hideAdLoadingDialog(
                    this@observeDailyGift,
                    TAG
                )
            }
        }
    }
}
