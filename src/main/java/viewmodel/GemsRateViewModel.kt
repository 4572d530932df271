/*
 * Decides whether the rate task row is shown, and reports taps on it as events. getData reads
 * remote config and a stored flag on the IO dispatcher; convert makes each tap emit true on
 * rateClickFlow.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.layout.GridLayoutStyle
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.common.utils.MmkvStore
import remoteconfig.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GemsRateViewModel : ViewModel() {

    val rateClickFlow = MutableSharedFlow<Boolean>()

    suspend fun getData(): GridLayoutStyle? = withContext(Dispatchers.IO) {
        // The row appears only while "task_rate_show" is "0" (its default) and the stored
        // "task_rate" flag is still false.
        if (
            RemoteConfig.getString("task_rate_show", "0") == "0" &&
            !MmkvStore.getBoolean("task_rate", false)
        ) {
            val style = GridLayoutStyle()
            style.layoutMode =
                RemoteConfig.getString("task_rate", "50").toIntOrNull() ?: 50
            style
        } else {
            null
        }
    }

    fun convert(holder: BaseViewHolder) {
        holder.itemView.setOnClickListener {
            viewModelScope.launch {
                rateClickFlow.emit(true)
            }
        }
    }
}
