package com.xm.play.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.p_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the formatted price of each received product; products without a price are skipped.
 */
class SkuPriceMapper(
    private val downstream: FlowCollector<String>,
    private val productType: String?,
) : FlowCollector<p_2?> {

    /**
     * A null product or missing price emits nothing.
     */
    override suspend fun emit(value: p_2?) {
        var productPrice: String? = null
        // Only INAPP reads the one-time price; any other type, null included, takes the
        // subscription path.
        if (BillingClient.ProductType.INAPP == productType) {
            if (value != null) {
                productPrice = value.a()?.a
            }
        } else {
            if (value != null) {
                // Only the first offer and its first pricing phase are read.
                val offerDetails = value.h?.get(0)
                if (offerDetails != null) {
                    val pricingPhaseList = offerDetails.b?.a
                    if (pricingPhaseList != null) {
                        productPrice = pricingPhaseList[0]?.a
                    }
                }
            }
        }
        if (productPrice != null) {
            downstream.emit(productPrice)
        }
    }

}
