/*
 * Receives the acknowledge and consume callbacks for one purchase and reports their outcome to the
 * BillingDataSource. Acknowledge results go to BillingDataSource.handleChildPurchaseResult.
 * Consume results clear the purchase from the in-process set, then either report a failure or mark
 * the consumed products as unpurchased.
 */
package com.xm.play.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.ConsumeResponseListener
import kotlinx.coroutines.launch

class PurchaseConsumer(
    private val dataSource: BillingDataSource,
    private val purchase: Purchase,
) : AcknowledgePurchaseResponseListener, ConsumeResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        BillingDataSource.handleChildPurchaseResult(this.purchase, this.dataSource, result)
    }

    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        // The purchase is removed first, whatever the outcome, so it is no longer treated as being
        // consumed.
        dataSource.purchaseConsumptionInProcess.remove(purchase)

        val codes = arrayOf(
            BillingClient.BillingResponseCode.ERROR,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
        )

        // Only these three codes count as failures; any other non-OK code changes no state here.
        if (codes.toList().contains(result.responseCode)) {
            dataSource.defaultScope.launch {
                // Report the failed consumption.
                dataSource.onConsumeFailed(result, purchase)
            }
        } else if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // onPurchaseConsumed runs later on the default scope, while the SKU states below are
            // reset right away.
            dataSource.defaultScope.launch {
                dataSource.onPurchaseConsumed(purchase)
            }
            // A consumed product can be bought again.
            val skus = purchase.products
            for (sku in skus) {
                dataSource.setSkuState(sku, SkuState.SKU_STATE_UN_PURCHASED)
            }
        }
    }
}
