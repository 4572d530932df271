/*
 * Turns product details into a display price. In-app products use the one-time price; any other
 * type uses the first pricing phase of the first subscription offer.
 */
package com.xm.play.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the formatted price of each received product; products without a price are skipped.
 */
class SkuPriceMapper(
    private val downstream: FlowCollector<String>,
    private val productType: String?,
) : FlowCollector<ProductDetails?> {

    override suspend fun emit(value: ProductDetails?) {
        var productPrice: String? = null
        // A null productType is not INAPP, so it takes the subscription branch.
        if (BillingClient.ProductType.INAPP == productType) {
            if (value != null) {
                productPrice = value.oneTimePurchaseOfferDetails?.formattedPrice
            }
        } else {
            if (value != null) {
                val offerDetails = value.subscriptionOfferDetails?.get(0)
                if (offerDetails != null) {
                    val pricingPhaseList = offerDetails.pricingPhases?.pricingPhaseList
                    if (pricingPhaseList != null) {
                        productPrice = pricingPhaseList[0]?.formattedPrice
                    }
                }
            }
        }
        // A null product or missing offer data leaves the price null, which emits nothing, so
        // downstream never receives null.
        if (productPrice != null) {
            downstream.emit(productPrice)
        }
    }

}
