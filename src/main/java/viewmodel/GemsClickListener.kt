/*
 * Click listener whose action is chosen by type. Type 0 logs a rate click and emits true on the
 * view model's rateClickFlow. Every other type opens VipActivity with "coin" when the clicked text
 * view's context is an Activity. The target's class is fixed by type, so a mismatched pair throws
 * a ClassCastException on click.
 */
package viewmodel

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import analytics.AnalyticsLogger
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GemsClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                AnalyticsLogger.logLayoutEvent("task_rate", "click", Bundle())
                val viewModel = target as GemsRateViewModel
                // emit is a suspend call, so it runs in viewModelScope, which cancels it once the
                // view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.rateClickFlow.emit(true)
                }
            }

            else -> {
                val itemView = target as TextView
                // A view whose context is a wrapper rather than the Activity itself fails this
                // check, and the click does nothing.
                if (itemView.context is Activity) {
                    com.lorvotec.shortcut.app.vip.VipActivity.start(
                        itemView.context as Activity,
                        "coin"
                    )
                }
            }
        }
    }
}
