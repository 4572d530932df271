/*
 * Forwards Play Billing query callbacks to a BillingDataSource, using a mode number to choose
 * which known SKU set a purchase query result is checked against. Product detail responses go
 * straight to the data source whatever the mode. Purchase query responses are passed on only when
 * the response code is OK; any other code is dropped here.
 */
package com.xm.play.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesResponseListener

class BillingResponseAdapter(
    private val dataSource: BillingDataSource,
    private val mode: Int
) : ProductDetailsResponseListener, PurchasesResponseListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetails: List<ProductDetails>,
    ) {
        when (mode) {
            else -> {
                dataSource.onProductDetailsResponse(billingResult, productDetails)
            }
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        when (mode) {
            // Mode 2 matches purchases against the known in-app SKUs; any other mode uses the
            // subscription SKUs.
            2 -> {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    dataSource.processPurchaseList(purchases, dataSource.knownInappSkus)
                }
            }
            else -> {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    dataSource.processPurchaseList(purchases, dataSource.knownSubscriptionSkus)
                }
            }
        }
    }
}
