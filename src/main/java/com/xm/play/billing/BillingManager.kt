/*
 * Holds the billing config in one object and builds the data source and wrapper from it on first
 * use. init must run first: reading a config-derived value or the data source before it throws
 * UninitializedPropertyAccessException. Purchases start from purchase, and prices come back as
 * flows that wait for billing's details answer.
 */
package com.xm.play.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

/**
 * Entry point of the billing wrapper: [init] once with a [BillingConfig], then register the
 * products through [wrapper]. Purchases and their states come from [dataSource].
 */
object BillingManager {

    lateinit var config: BillingConfig
        private set

    val isInitialized: Boolean get() = ::config.isInitialized

    val application: Context get() = config.application
    val defaultScope: CoroutineScope get() = config.defaultScope
    val publicKey: String get() = config.publicKey

    val billingDataSource: BillingDataSource by lazy { BillingDataSource(application, defaultScope, publicKey) }
    private val clientWrapper: BillingClientWrapper by lazy { BillingClientWrapper(billingDataSource) }

    val dataSource: BillingDataSource get() = billingDataSource

    /** Keeps the first config; later calls change nothing. */
    fun init(config: BillingConfig) {
        if (isInitialized) return
        this.config = config
        // Reading billingDataSource here creates it from the config just stored. The connection
        // then starts, so details and purchases load before anything asks for them.
        billingDataSource.isDebug = config.isDebug
        billingDataSource.startConnection()
    }

    fun getInstance(): BillingManager = this

    fun wrapper(): BillingClientWrapper = clientWrapper

    fun client(): BillingClientWrapper = clientWrapper

    /** Opens Play's purchase screen for [productId]; the outcome arrives through the data source's flows. */
    fun purchase(activity: Activity, productId: String) = billingDataSource.launchBillingFlow(activity, productId)

    fun getProductDetails(productId: String): ProductDetails? = billingDataSource.getProductDetails(productId)

    /**
     * The formatted price of [productId] ([productType] "inapp" or "subs"); the flow fails when
     * billing has no details for it.
     */
    fun queryProductPrice(productId: String, productType: String): Flow<String> = flow {
        // Suspends until billing has answered. The exception makes the flow fail, and each new
        // collection asks again.
        val details = billingDataSource.awaitProductDetails(productId)
            ?: throw IllegalStateException("No product details for $productId")
        SkuPriceMapper(this, productType).emit(details)
    }

    /** The formatted price of in-app [productId], or null when billing has none. */
    suspend fun queryPrice(productId: String): String? =
        queryProductPrice(productId, BillingClient.ProductType.INAPP).catch { }.firstOrNull()
}
