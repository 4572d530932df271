/*
 * Click handler whose arguments mean different things by type. With 0, collect is a column style
 * and target the purchase view model, which buys by columnCount before the coin amount is logged.
 * With any other type, target is a view and collect the watch-video view model, which shows a
 * rewarded ad when the view's context is an Activity.
 */
package viewmodel

import android.app.Activity
import android.os.Bundle
import android.view.View
import analytics.AnalyticsLogger
import app.layout.ColumnLayoutStyle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class TaskClickListener(
    private val type: Int,
    private val target: Any,
    private val collect: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Arguments that do not match the chosen branch throw ClassCastException.
                val columnStyle = collect as ColumnLayoutStyle
                val actionId = columnStyle.columnCount
                val vm = target as GemsPurchaseViewModel
                vm.purchaseGems(actionId)
                val gems = columnStyle.coins
                val bundle = Bundle()
                bundle.putInt("num", gems)
                AnalyticsLogger.logLayoutEvent("task_buy", "click", bundle)
            }

            else -> {
                val view = target as View
                if (view.context is Activity) {
                    val activity = view.context as Activity
                    val vm = collect as GemsWatchVideoViewModel
                    vm.showRewardedAd(view, activity)
                }
                // The ad click is logged even when no ad was shown.
                val bundle = Bundle()
                AnalyticsLogger.logLayoutEvent("task_ad", "click", bundle)
            }
        }
    }
}
