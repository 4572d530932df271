/*
 * Builds the coin-purchase rows of a list and reports which coin product the user picked.
 * createGemsItem makes a row style for a column index, or returns null when remote config hides
 * that row. convert fills the row with a fixed icon, badge and price, then starts a billing query
 * whose price replaces the fixed one. purchaseGems emits the product id for the chosen index on
 * eventFlow, where a collector can act on it.
 */
package viewmodel

import app.product.ProductIds
import app.ui.binder.ThemeFontAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xm.play.billing.BillingManager
import remoteconfig.RemoteConfig
import helpers.z_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.layout.ColumnLayoutStyle

class GemsPurchaseViewModel : ViewModel() {

    companion object {
        /**
         * Only indices 2 and 3 can be hidden: if their remote flag is anything other than "0" (the
         * default when unset), the row is dropped. For example, columnCount 3 with
         * "task_buy_four_show" = "1" returns null. Every other index always gets a style.
         */
        fun createGemsItem(columnCount: Int): ColumnLayoutStyle? {
            when (columnCount) {
                2 -> {
                    if (RemoteConfig.getString("task_buy_three_show", "0") != "0") {
                        return null
                    }
                }

                3 -> {
                    if (RemoteConfig.getString("task_buy_four_show", "0") != "0") {
                        return null
                    }
                }
            }
            val layoutStyle = ColumnLayoutStyle()
            layoutStyle.columnCount = columnCount
            // The coin count comes from z_2.B, using the same index as the row.
            layoutStyle.coins = z_2.B(columnCount)
            return layoutStyle
        }
    }

    /**
     * With no replay, a value emitted while nothing is collecting is lost. eventFlow exposes this
     * flow read-only.
     */
    private val mutableFlow = MutableSharedFlow<String>()

    val eventFlow: SharedFlow<String> get() = mutableFlow.asSharedFlow()

    // Replaces the hard-coded price with the billing price once it is known.
    private suspend fun convertGemsPurchase(data: ColumnLayoutStyle, holder: BaseViewHolder) {
        // Suspends until the billing flow gives a price or the fallback is used. The caller
        // launches it on Dispatchers.Main, so setText runs on the UI thread.
        val price = queryGemsPrice(data.columnCount)
        holder.setText(R.id.tv_purchase_gems_price, price)
    }

    // Falls back to the default price if the billing query fails; resumes only with the first price.
    private suspend fun queryGemsPrice(columnCount: Int): String = suspendCancellableCoroutine {
        // The fallback prices match the fixed prices in convert. Any index outside 0..3 falls back
        // to "$ 0.99".
        val defaultPrice = when (columnCount) {
            0 -> "$ 0.99"
            1 -> "$ 1.59"
            2 -> "$ 1.99"
            3 -> "$ 2.59"
            else -> "$ 0.99"
        }
        // The billing flow can emit more than once, and resuming a continuation twice throws. This
        // flag makes sure only the first price resumes it.
        var isResumed = false
        viewModelScope.launch {
            BillingManager.getInstance().queryProductPrice(ProductIds.coinIds[columnCount], "inapp")
                .catch {
                    // On a billing error the fallback price is emitted, so collect still runs and
                    // the caller is resumed.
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
            // emit is a suspend call, so it runs inside viewModelScope rather than blocking the
            // click.
            mutableFlow.emit(ProductIds.coinIds[skuIndex])
        }
    }

    private val refresh = MutableSharedFlow<Int>()

    val refreshFlow = refresh.asSharedFlow()

    fun convert(holder: BaseViewHolder, data: ColumnLayoutStyle, adapter: ThemeFontAdapter) {
        holder.setText(
            R.id.tv_purchase_gems_content,
            "${data.coins} coins"
        )
        // These defaults are reset on every bind because view holders are reused. The else branch
        // then hides ivOff, and only index 3 shows ivHot.
        holder.setVisible(R.id.ivOff, true)
        holder.setVisible(R.id.ivHot, false)
        when (data.columnCount) {
            1 -> {
                holder.setImageResource(R.id.ivOff, R.drawable.gems_off_30)
                holder.setImageResource(R.id.iv_purchase_gems_icon, R.drawable.ic_gems_buy_second)
                holder.setText(R.id.tv_purchase_gems_price, "$ 1.59")
            }

            2 -> {
                holder.setImageResource(R.id.ivOff, R.drawable.gems_off_50)
                holder.setImageResource(R.id.iv_purchase_gems_icon, R.drawable.ic_gems_buy_three)
                holder.setText(R.id.tv_purchase_gems_price, "$ 1.99")
            }

            3 -> {
                holder.setImageResource(R.id.ivOff, R.drawable.gems_off_60)
                holder.setVisible(R.id.ivHot, true)
                holder.setImageResource(R.id.iv_purchase_gems_icon, R.drawable.ic_gems_buy_four)
                holder.setText(R.id.tv_purchase_gems_price, "$ 2.59")
            }

            else -> {
                holder.setVisible(R.id.ivOff, false)
                holder.setImageResource(R.id.iv_purchase_gems_icon, R.drawable.ic_gems_buy_first)
                holder.setText(R.id.tv_purchase_gems_price, "$ 0.99")
            }
        }
        // The fixed price set above stays visible until the billing price replaces it.
        viewModelScope.launch(Dispatchers.Main) {
            convertGemsPurchase(data, holder)
        }
        holder.itemView.setOnClickListener(
            TaskClickListener(0, this@GemsPurchaseViewModel, data)
        )
    }
}
