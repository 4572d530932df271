/*
 * Handles a tap on the daily gift item by bumping and logging a stored check-in counter, crediting
 * the item's layoutMode value as coins through the view model's repository, stamping the claim
 * time, refreshing the tapped row and finally emitting the item through the view model.
 */
package viewmodel

import android.os.Bundle
import android.view.View
import app.layout.SpacedLayoutStyle
import app.ui.binder.ThemeFontAdapter
import analytics.AnalyticsLogger
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.common.utils.MmkvStore
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.RewardRepository

class DailyGiftClickListener(
    private val viewModel: GemsDailyGiftViewModel,
    private val item: SpacedLayoutStyle,
    private val adapter: ThemeFontAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val bundle = Bundle()
        // With no stored value the counter starts at 0, so the first tap stores and logs 1.
        val checkInDays = MmkvStore.getInt("check_in_days", 0) + 1
        MmkvStore.putInt("check_in_days", checkInDays)
        bundle.putString("time", checkInDays.toString())
        AnalyticsLogger.logLayoutEvent("task_daily", "click", bundle)
        val gems = item.layoutMode
        (viewModel.repository as RewardRepository).addCoins(gems)
        MmkvStore.putLong("task_gift", System.currentTimeMillis())
        item.offsetMillis = 86400000L // 一天
        adapter.notifyItemChanged(holder.layoutPosition)
        viewModel.viewModelScope.launch { viewModel.emitGiftAmount(item) }
    }
}
