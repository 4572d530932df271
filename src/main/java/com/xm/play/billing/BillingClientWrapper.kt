/*
 * Registers product IDs with the billing data source and reads their details back through it.
 * Registering adds each ID once, gives it an un-purchased state flow and starts a details query.
 */
package com.xm.play.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The products the app sells, registered on [connection]; their details are asked for once
 * billing is connected.
 */
class BillingClientWrapper(val connection: BillingDataSource) {

    /** Logs billing answers. */
    fun debug() {
        connection.isDebug = true
    }

    /** Registers [productIds] of [productType] ("inapp" or "subs") as not bought. */
    fun registerProducts(productType: String, productIds: List<String>) {
        // Any type other than SUBS goes to the in-app list. getOrPut keeps a state that is already
        // held, so registering again never resets a bought product.
        val known = if (productType == BillingClient.ProductType.SUBS) connection.knownSubscriptionSkus else connection.knownInappSkus
        productIds.forEach {
            if (it !in known) known.add(it)
            connection.skuStateMap.getOrPut(it) { MutableStateFlow(SkuState.SKU_STATE_UN_PURCHASED) }
        }
        connection.queryProductDetails()
    }

    /** Marks in-app [productIds] as consumed after purchase, so each can be bought again. */
    fun prepareProducts(productIds: List<String>) {
        connection.consumableSkus.addAll(productIds)
    }

    fun getProductDetails(productId: String): ProductDetails? = connection.getProductDetails(productId)
}
