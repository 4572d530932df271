/*
 * Builds the gem center's main list by loading four reward sections concurrently, reading purchase
 * items for indices 0 to 3, and adding everything in a fixed order to one untyped list. That list
 * goes to gemsCenterAdapter in a single setList call. List order is display order: the bonus title
 * and purchase items come first, then the free-coins section.
 */
package activity

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import viewmodel.GemsPurchaseViewModel
import app.layout.CarouselLayoutStyle
import app.layout.CoinReward
import app.layout.GridLayoutStyle
import app.layout.RowLayoutStyle
import app.layout.SpacedLayoutStyle
import app.layout.StackLayoutStyle
import app.layout.TitleItem

/**
 * 加载宝石中心页面主列表
 *
 * 并发加载观看视频奖励、每日礼物、评价奖励、小部件奖励，
 * 并从 GemsPurchaseViewModel 获取宝石购买项，
 * 组装为 ArrayList 后交给 GemsCenterAdapter 展示。
 */
internal suspend fun GemsCenterActivity.loadGemsList() {
    // coroutineScope waits for every child, so setList runs only after all four loads finish, and
    // an exception in any of them cancels the rest and leaves the adapter untouched.
    coroutineScope {
        // 并发获取观看视频奖励、每日礼物、评价五星、小部件奖励
        val watchVideoDeferred = async { watchVideoReward() }
        val dailyGiftDeferred = async { loadDailyGift() }
        val rateDeferred = async { loadRate() }
        val widgetRewardDeferred = async { widgetReward() }

        // The awaits run one after another, but the loads already run in parallel, so the wait is
        // roughly that of the slowest load.
        val watchVideoReward: CarouselLayoutStyle = watchVideoDeferred.await()
        val dailyGift: SpacedLayoutStyle = dailyGiftDeferred.await()
        // Only the rating section may be null, and then it is left off the end of the list.
        val rate: GridLayoutStyle? = rateDeferred.await()
        val coinReward: CoinReward = widgetRewardDeferred.await()

        // 获取 GemsPurchaseViewModel 的 GemsItem
        val gemsItem0 = GemsPurchaseViewModel.createGemsItem(0)
        // A null item is skipped, so between zero and four purchase items sit between the bonus
        // title and the row layout.
        val gemsItem1 = GemsPurchaseViewModel.createGemsItem(1)
        val gemsItem2 = GemsPurchaseViewModel.createGemsItem(2)
        val gemsItem3 = GemsPurchaseViewModel.createGemsItem(3)

        // 构建主列表数据列表
        val list = ArrayList<Any>().apply {
            // 添加主标题"Bonus"
            add(TitleItem(getString(R.string.bonus)))
            // 添加非空的 GemsItem
            gemsItem0?.let { add(it) }
            gemsItem1?.let { add(it) }
            gemsItem2?.let { add(it) }
            gemsItem3?.let { add(it) }

            // 添加 RowLayoutStyle
            add(RowLayoutStyle())
            // 添加 StackLayoutStyle
            add(StackLayoutStyle())
            // 添加副标题"Get Coins For Free"
            add(TitleItem(getString(R.string.get_coins_for_free)))

            // 每日礼物
            add(dailyGift)

            // 小部件奖励（由远程配置控制是否展示）
            if (RemoteConfigs.getWidgetUnlockCoins() == "1") {
                // 如果是从小部件免费领钻石入口进入的，则必须显示 WidgetItem；
                // 否则因钻石不足进入时不显示
                val isFromWidgetFreeDiamon =
                    intent?.getStringExtra("source") == "widget_coins"
                // With no intent or extras, both flags are false, so the widget reward is shown.
                val isGemsNotEnough =
                    intent?.getBooleanExtra("gemsNotEnough", false) == true
                // Example: source "widget_coins" with gemsNotEnough true shows it, while any other
                // source with gemsNotEnough true hides it.
                if (isFromWidgetFreeDiamon || !isGemsNotEnough) {
                    // coinReward was already loaded above even when this branch skips it.
                    add(coinReward)
                }
            }

            // 看视频奖励
            add(watchVideoReward)

            // 评价五星
            if (rate != null) {
                add(rate)
            }
        }

        // 数据组装完成，交给 Adapter 显示
        gemsCenterAdapter.setList(list)
    }
}
