/*
 * Handles each Purchase from the billing purchase flow. It first starts billing if billing has not
 * been set up and the application instance exists. Then, for each product id in the purchase, it
 * credits coins for purchased coin packs and logs a coins_pay_success event. Separately, whenever
 * billing is ready, it logs a priced purchase event to the app events logger.
 */
package unnamed

import androidx.work.impl.model.app
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.xm.play.billing.BillingManager
import java.math.BigDecimal
import java.util.Currency
import helpers.z_2
import kotlinx.coroutines.flow.FlowCollector
import app.product.ProductIds
import repository.RewardRepository

object PurchaseCollector : FlowCollector<Purchase> {

    override suspend fun emit(value: Purchase) {
        val purchase = value
        if (!BillingManager.isInitialized && ShortCutApplication.instance != null) {
            SubscribeManager.initBilling(app)
        }
        // A purchase can list several products; each one is handled independently.
        purchase.products.forEach { productId ->
            val coinIndex = when (productId) {
                in ProductIds.lifeMemberIds -> -1
                in ProductIds.subscriptionIds -> -1
                ProductIds.coinIds[0] -> 0
                ProductIds.coinIds[1] -> 1
                ProductIds.coinIds[2] -> 2
                ProductIds.coinIds[3] -> 3
                // Other products (themes) give no coins.
                else -> -1
            }
            // Pending purchases, or those in any other state except PURCHASED, credit nothing.
            if (coinIndex >= 0 && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val amount = z_2.B(coinIndex)
                val quantity = purchase.quantity
                // The total is quantity times the amount for that pack. For example, if z_2.B
                // returns 100 for the pack and the quantity is 3, 300 coins are added and logged
                // as "num".
                val totalAmount = quantity * amount
                RewardRepository.instance.addCoins(totalAmount)
                val bundle = Bundle()
                bundle.putInt("num", totalAmount)
                AnalyticsLogger.logEvent("coins_pay_success", bundle)
            }
            // This block runs for every product, including pending and non-coin ones. It is
            // skipped when billing is still not initialized or when the product has no one-time
            // offer details.
            if (BillingManager.isInitialized) {
                val productDetail = BillingManager.client().getProductDetails(productId)
                val offerDetails = productDetail?.oneTimePurchaseOfferDetails
                if (productDetail != null && offerDetails != null) {
                    val currencyCodeStr = offerDetails.priceCurrencyCode
                    // When appEventsLogger is null, no price event is sent.
                    AnalyticsHolder.appEventsLogger?.let { holder ->
                        val priceMicros = offerDetails.priceAmountMicros
                        // Converts micro-units to currency units; 4_990_000 micros becomes 4.99.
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
