/*
 * Handles the rewarded-ad events for the component unlock bottom sheet. A reward only sets a flag,
 * and the actual unlock happens when the ad closes with that flag set. On that path, the close
 * handler logs analytics, starts the unlock in the shared view model and drops the unlocked item
 * from the carousel. It then picks the page to show, schedules a carousel runnable, updates the
 * title and launches the unlock-end step. Every callback first runs the same check on the dialog
 * and returns early when it is true.
 */
package business.main

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.ad.AdManager
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import ads.AdListenerAdapter
import analytics.AnalyticsLogger
import app.ui.binding.ComponentUnlockBinding
import controlcenter.banner.wrapIndex
import kotlinx.coroutines.launch
import kotlin.math.max

internal class UnlockRewardListener(
    private val dialog: ComponentUnlockBottomSheetDialog,
    private val host: FragmentActivity
) : AdListenerAdapter() {

    /**
     * Set only by onUserEarnedReward. onAdClosed reads it to decide whether closing the ad counts
     * as an unlock.
     */
    private var unlockRequested = false

    override fun onUserEarnedReward(unitId: String) {
        super.onUserEarnedReward(unitId)
        unlockRequested = true
    }

    override fun onAdLoaded2(unitId: String) {
        super.onAdLoaded2(unitId)
        if (com.bumptech.glide.d_2.p0(dialog)) {
            return
        }
        // The reward ad for the "unlockReward" placement is shown as soon as one loads.
        AdManager.showRewardAdForUnit(host, "unlockReward")
    }

    override fun onAdFailed(unitId: String) {
        super.onAdFailed(unitId)
        if (com.bumptech.glide.d_2.p0(dialog)) {
            return
        }
        // When loading fails, the user gets the unlock button back and a timeout notice.
        dialog.showUnlockButton()
        AdManager.showRewardTimeout()
        dialog.showUnlockButton()
    }

    override fun onAdClosed(unitId: String) {
        super.onAdClosed(unitId)
        if (com.bumptech.glide.d_2.p0(dialog)) {
            return
        }
        // Without an earned reward, the unlock work is skipped and only the final two lines run.
        if (unlockRequested) {
            dialog.apply {
                val bundle = getAnalyticsBundle().apply {
                    putString("click_source", "singleunlock")
                }
                AnalyticsLogger.logLayoutEvent("control_center", "unlock", bundle)
                // A separate theme event is logged only when the tab contains "theme_page".
                if (tab.contains("theme_page")) {
                    val themeBundle = getAnalyticsBundle().apply {
                        putString("sub_type", "control_center")
                        putString("click_source", "singleunlock")
                    }
                    AnalyticsLogger.logEvent("theme_unlocked", themeBundle)
                }
                val currentData = (binding as ComponentUnlockBinding).carousel.currentData
                // return@apply leaves only the apply block, so the unlock button and reward notice
                // at the end still run.
                if (currentData !is ControlCenterLocalComponentData) return@apply
                // 如果组件还没安装 unlock时提示
                if (sharedViewModel.dataList?.contains(currentData) == true) {
                    try {
                        Toast.makeText(
                            ShortCutApplication.instance,
                            R.string.unlock_uninstalled_res,
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: Exception) {
                    }
                }
                // The unlock is persisted in the view model's scope, so it is not tied to the
                // dialog.
                sharedViewModel.viewModelScope.launch {
                    onUnlockSuccess(sharedViewModel, currentData)
                }
                // --- Carousel 处理逻辑 ---
                val items = adapter.items.toMutableList()
                val isLooping = (binding as ComponentUnlockBinding).carousel.isLooping
                // This maps the pager position to an index in items, using realCount and the
                // looping flag.
                val currentRealPos =
                    wrapIndex(
                        (binding as ComponentUnlockBinding).carousel.currentItem,
                        (binding as ComponentUnlockBinding).carousel.realCount,
                        isLooping
                    )

                // An out-of-range position skips removal, but onUnlockEnd is still launched.
                if (currentRealPos in items.indices) {
                    val oldDataIndex =
                        (binding as ComponentUnlockBinding).carousel.currentItem
                    items.removeAt(currentRealPos)

                    // Because apply is inline, this return leaves onAdClosed itself, so the final
                    // two lines are skipped. The reward notice is shown here instead.
                    if (items.isEmpty()) {
                        dismissAllowingStateLoss()
                        AdManager.showUnlockReward(this@UnlockRewardListener.host)
                        return
                    }

                    adapter.removeItem(currentRealPos)

                    // items.size + 1 is the count before removal. Example: removing the current
                    // page at oldDataIndex 3 when the adapter now holds 3 items gives index 2. A
                    // removal before the current page moves it back by one, but never below 1.
                    val newIndex = if (currentRealPos ==
                        wrapIndex(
                            oldDataIndex,
                            (items.size + 1),
                            (binding as ComponentUnlockBinding).carousel.isLooping
                        )
                    ) {
                        // 如果删除的是当前页，且是最后一页，则索引减一
                        if (oldDataIndex >= adapter.itemCount) adapter.itemCount - 1 else oldDataIndex
                    } else if (currentRealPos < wrapIndex(
                            oldDataIndex,
                            (items.size + 1),
                            (binding as ComponentUnlockBinding).carousel.isLooping
                        )
                    ) {
                        // 如果删除的在当前页之前，索引减一
                        max(1, oldDataIndex - 1)
                    } else {
                        // 如果删除的在当前页之后，索引不变
                        oldDataIndex
                    }
                    (binding as ComponentUnlockBinding?)?.carousel?.viewPager2?.postDelayed(
                        ComponentUnlockRunnable(this@UnlockRewardListener.dialog, 1),
                        100
                    )
                    // If newIndex is out of range or the item is not component data, the failure
                    // is swallowed and the title stays unchanged.
                    runCatching {
                        val newCurrentData = adapter.items[newIndex] as ControlCenterLocalComponentData
                        // 更新标题
                        (binding as ComponentUnlockBinding?)?.titleText?.text =
                            newCurrentData.name
                    }
                }

                // The end step runs in the dialog's lifecycle scope after the carousel update.
                lifecycleScope.launch {
                    onUnlockEnd(this@UnlockRewardListener.dialog)
                }
            }

        }
        // This is reached after every close, except on the early returns.
        dialog.showUnlockButton()
        AdManager.showUnlockReward(host)
    }
}
