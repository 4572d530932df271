package unnamed

import androidx.work.impl.model.app
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.xm.play.billing.BillingManager
import container.AppContainer
import java.math.BigDecimal
import java.util.Currency
import kotlin.collections.CollectionsKt
import kotlin.reflect.z_2
import kotlinx.coroutines.flow.FlowCollector
import app.product.ProductIds
import repository.RewardRepository

object PurchaseCollector : FlowCollector<Purchase> {

    override suspend fun emit(value: Purchase) {
        val purchase = value
        val billingConfig = BillingManager.config
        if ((billingConfig.context == null || billingConfig.productList == null || billingConfig.listener == null) &&
            ShortCutApplication.instance != null
        ) {
            SubscribeManager.initBilling(app)
        }
        purchase.products.forEach { productId ->
            val coinIndex = when (productId) {
                CollectionsKt.G(ProductIds.lifeMemberIds) -> -1
                CollectionsKt.G(ProductIds.subscriptionIds) -> -1
                ProductIds.coinIds[0] -> 0
                ProductIds.coinIds[1] -> 1
                ProductIds.coinIds[2] -> 2
                ProductIds.coinIds[3] -> 3
                else -> 0
            }
            if (coinIndex >= 0 && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val amount = z_2.B(coinIndex)
                val quantity = purchase.quantity
                val totalAmount = quantity * amount
                val rewardRepo = AppContainer.rewardRepository() as RewardRepository
                rewardRepo.addGems(totalAmount)
                val bundle = Bundle()
                bundle.putInt("num", totalAmount)
                AnalyticsLogger.logEvent("coins_pay_success", bundle)
            }
            val config = BillingManager.config
            if (config.context != null && config.productList != null && config.listener != null) {
                val productDetail = BillingManager.client().getProductDetails(productId)
                val offerDetails = productDetail?.oneTimePurchaseOfferDetails
                if (productDetail != null && offerDetails != null) {
                    val currencyCodeStr = offerDetails.priceCurrencyCode
                    AnalyticsHolder.appEventsLogger?.let { holder ->
                        val priceMicros = offerDetails.priceAmountMicros
                        val priceDouble = priceMicros / 1000.0 / 1000.0
                        val bigDecimal = BigDecimal(priceDouble)
                        val currency = Currency.getInstance(currencyCodeStr)
                        val bundle = Bundle()
                        bundle.putDouble("iap_price", priceDouble)
                        holder.logPurchase(bigDecimal, currency, bundle)
                    }
                }
            }
        }
    }
}
