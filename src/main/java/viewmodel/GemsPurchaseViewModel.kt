package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.layout.ColumnLayoutStyle
import app.product.ProductIds
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xm.play.billing.BillingManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class GemsPurchaseViewModel : ViewModel() {

    /**
     * No replay or buffer, so a product id emitted while nothing collects eventFlow is dropped.
     */
    private val mutableFlow = MutableSharedFlow<String>()

    val eventFlow: SharedFlow<String> get() = mutableFlow.asSharedFlow()

    fun convert(holder: BaseViewHolder, data: ColumnLayoutStyle) {
        viewModelScope.launch {
            val price = queryGemsPrice(data.section)
            holder.setText(R.id.tv_purchase_gems_price, price)
        }
    }

    // Falls back to the default price if the billing query fails; resumes only with the first price.
    private suspend fun queryGemsPrice(columnCount: Int): String = suspendCancellableCoroutine {
        val defaultPrice = when (columnCount) {
            0 -> "$ 0.99"
            1 -> "$ 1.59"
            2 -> "$ 1.99"
            3 -> "$ 2.59"
            else -> "$ 0.99"
        }
        // Only the first emission resumes the continuation, because a second resume would throw.
        var isResumed = false
        viewModelScope.launch {
            // columnCount must be a valid index into coinIds. Counts outside 0..3 still get the
            // 0.99 default price.
            BillingManager.getInstance().queryProductPrice(ProductIds.coinIds[columnCount], "inapp")
                .catch {
                    emit(defaultPrice)
                }
                .collect { price ->
                    if (!isResumed) {
                        isResumed = true
                        it.resume(price) {}
                    }
                }
        }
    }

    fun purchaseGems(skuIndex: Int) {
        viewModelScope.launch {
            mutableFlow.emit(ProductIds.coinIds[skuIndex])
        }
    }
}
