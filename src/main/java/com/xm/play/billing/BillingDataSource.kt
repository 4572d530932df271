/*
 * Connects to Play Billing, loads the details of the registered products, and turns Play's
 * purchase answers into per-product state flows plus two event flows. A successful setup starts a
 * details query and a purchase query. Purchase answers and live updates both pass through
 * processPurchaseList, which checks signatures, sets states, then consumes or acknowledges.
 * detailsAnswered and pendingDetailQueries let awaitProductDetails suspend until every outstanding
 * details query has answered.
 */
package com.xm.play.billing

import android.app.Activity
import android.content.Context
import android.util.Base64
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the Play Billing connection, the details of every registered product and the state of
 * each product, and hands purchases on as flows. A purchase counts only when Play reports it
 * PURCHASED and its signature verifies against [publicKey].
 */
class BillingDataSource(
    val context: Context,
    val defaultScope: CoroutineScope,
    private val publicKey: String,
) : PurchasesUpdatedListener, BillingClientStateListener {

    var isDebug = false

    /**
     * Product IDs registered per type. queryProductDetails asks only for IDs in these lists, and
     * the subscription list decides when subscriptionFlow is emitted.
     */
    val knownInappSkus: MutableList<String> = Collections.synchronizedList(ArrayList())
    val knownSubscriptionSkus: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** In-app products consumed once bought, so they can be bought again (coins, themes). */
    val consumableSkus: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * One state flow per product ID. setSkuState creates a missing entry, so a purchase of an
     * unregistered product still gets a flow.
     */
    val skuStateMap: MutableMap<String, MutableStateFlow<SkuState>> = ConcurrentHashMap()

    val purchaseConsumptionInProcess: MutableSet<Purchase> = Collections.synchronizedSet(HashSet())

    /**
     * Details keyed by product ID. Responses are merged in, so a later query never drops details
     * already held.
     */
    private val productDetailsMap = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())

    /** Becomes true once billing has answered: setup failed, or every details query returned. */
    private val detailsAnswered = MutableStateFlow(false)
    /**
     * Details queries sent but not yet answered. Overlapping calls of queryProductDetails add
     * their counts together, so detailsAnswered waits for all of them.
     */
    private val pendingDetailQueries = AtomicInteger(0)

    /**
     * No replay and no buffer: emit suspends until every current collector has taken the purchase,
     * and with no collector the purchase is dropped.
     */
    private val mutablePurchaseFlow = MutableSharedFlow<Purchase>()

    /** Each purchase of a consumable product, once Play has consumed it. */
    val purchaseFlow: SharedFlow<Purchase> = mutablePurchaseFlow.asSharedFlow()

    private val mutableSubscriptionFlow = MutableSharedFlow<Boolean>(replay = 1)

    /**
     * Whether a registered subscription is bought and acknowledged; emitted after each answer of
     * the subscription purchase query and after a subscription is acknowledged.
     */
    val subscriptionFlow: SharedFlow<Boolean> = mutableSubscriptionFlow.asSharedFlow()

    /**
     * Built on first use with this object as the purchases listener. Pending one-time purchases
     * are enabled, so a PENDING state can reach processPurchaseList.
     */
    private val client: BillingClient by lazy {
        BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    fun billingClient(): BillingClient = client

    fun startConnection() {
        if (client.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            client.startConnection(this)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        log("onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // On failure nothing will be queried, so detailsAnswered is set true to release
        // awaitProductDetails, which then returns null.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            queryProductDetails()
            queryPurchases()
        } else {
            detailsAnswered.value = true
        }
    }

    override fun onBillingServiceDisconnected() {
        // The next query or purchase connects again.
        log("onBillingServiceDisconnected")
    }

    /** Asks for the details of every registered product not yet known. */
    fun queryProductDetails() {
        // When the client is not ready, this returns without touching detailsAnswered;
        // onBillingSetupFinished calls it again once connected.
        if (!client.isReady) return
        val known = productDetailsMap.value.keys
        // Example: in-app [a, b] with a already known and no new subscriptions gives one query,
        // INAPP [b], so the counter rises by 1.
        val queries = listOf(
            BillingClient.ProductType.INAPP to knownInappSkus.filter { it !in known },
            BillingClient.ProductType.SUBS to knownSubscriptionSkus.filter { it !in known },
        ).filter { it.second.isNotEmpty() }
        if (queries.isEmpty()) {
            detailsAnswered.value = true
            return
        }
        detailsAnswered.value = false
        pendingDetailQueries.addAndGet(queries.size)
        for ((type, ids) in queries) {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(ids.map {
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
                })
                .build()
            client.queryProductDetailsAsync(params, BillingResponseAdapter(this, if (type == BillingClient.ProductType.INAPP) 2 else 1))
        }
    }

    fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
        log("onProductDetailsResponse: ${billingResult.responseCode} ${productDetails.map { it.productId }}")
        // A failed response adds nothing but is still counted as answered below, so waiters are
        // released and get null for those IDs.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            productDetailsMap.update { it + productDetails.associateBy { details -> details.productId } }
        }
        // Example: querying INAPP and SUBS sets the counter to 2; the first answer leaves 1, and
        // the second reaches 0 and releases waiters. Resetting to 0 keeps an extra answer from
        // leaving the counter negative.
        if (pendingDetailQueries.decrementAndGet() <= 0) {
            pendingDetailQueries.set(0)
            detailsAnswered.value = true
        }
    }

    fun getProductDetails(productId: String): ProductDetails? = productDetailsMap.value[productId]

    /** Waits until billing has answered; null if it has no details for [productId]. */
    suspend fun awaitProductDetails(productId: String): ProductDetails? {
        startConnection()
        // Suspends until detailsAnswered is true. If it already is, this returns at once with
        // whatever details are held.
        detailsAnswered.first { it }
        return productDetailsMap.value[productId]
    }

    /** Asks Play for the purchases it holds, in-app and subscriptions; answers go to processPurchaseList. */
    fun queryPurchases() {
        if (!client.isReady) {
            startConnection()
            return
        }
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
            BillingResponseAdapter(this, 2)
        )
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            BillingResponseAdapter(this, 1)
        )
    }

    /** Starts Play's purchase screen for [productId]; nothing happens before its details are known. */
    fun launchBillingFlow(activity: Activity, productId: String) {
        val details = getProductDetails(productId)
        // Without details no purchase can start. Connecting here lets the details load, so the
        // caller must launch again later.
        if (details == null) {
            log("No product details for $productId, purchase not started")
            startConnection()
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // A subscription takes the token of its first offer. In-app products have no subscription
        // offers, so no token is set for them.
        details.subscriptionOfferDetails?.firstOrNull()?.offerToken?.let { productParams.setOfferToken(it) }
        val result = client.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        )
        log("launchBillingFlow $productId: ${result.responseCode} ${result.debugMessage}")
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        log("onPurchasesUpdated: ${billingResult.responseCode} ${billingResult.debugMessage}")
        when (billingResult.responseCode) {
            // Live updates pass null for skusToUpdate, so no other product is reset to
            // un-purchased.
            BillingClient.BillingResponseCode.OK -> if (purchases != null) processPurchaseList(purchases, null)
            // Already owned: query purchases again so the owned purchase gets processed, for
            // example a consumable that was bought but not yet consumed.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryPurchases()
            else -> {}
        }
    }

    /**
     * Updates the state of each purchased product, consumes consumables and acknowledges the
     * rest. Products in [skusToUpdate] that Play did not report go back to un-purchased.
     */
    fun processPurchaseList(purchases: List<Purchase>?, skusToUpdate: List<String>?) {
        val updatedSkus = HashSet<String>()
        purchases?.forEach { purchase ->
            updatedSkus.addAll(purchase.products)
            // Only PURCHASED purchases are verified. A PENDING one sets its products to
            // SKU_STATE_PENDING without a check.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !isSignatureValid(purchase)) {
                log("Invalid signature on purchase ${purchase.products}, ignored")
                return@forEach
            }
            setSkuStateFromPurchase(purchase)
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Example: a purchase of [coins] with coins in consumableSkus is consumed whatever
                // its acknowledged flag. A purchase with no consumable product is acknowledged
                // once, and one already acknowledged needs nothing.
                if (purchase.products.any { it in consumableSkus }) {
                    consumePurchase(purchase)
                } else if (!purchase.isAcknowledged) {
                    client.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
                        PurchaseConsumer(this, purchase)
                    )
                }
            }
        }
        skusToUpdate?.forEach { if (it !in updatedSkus) setSkuState(it, SkuState.SKU_STATE_UN_PURCHASED) }
        // Emitted only when the caller named a subscription product, and only after the states
        // above are set, so the value reflects this answer.
        if (skusToUpdate != null && skusToUpdate.any { it in knownSubscriptionSkus }) {
            emitSubscriptionState()
        }
    }

    private fun setSkuStateFromPurchase(purchase: Purchase) {
        val state = when (purchase.purchaseState) {
            Purchase.PurchaseState.PENDING -> SkuState.SKU_STATE_PENDING
            Purchase.PurchaseState.PURCHASED ->
                if (purchase.isAcknowledged) SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED else SkuState.SKU_STATE_PURCHASED
            else -> SkuState.SKU_STATE_UN_PURCHASED
        }
        purchase.products.forEach { setSkuState(it, state) }
    }

    fun setSkuState(sku: String, state: SkuState) {
        // A new flow starts at state. An existing flow is updated, and as a StateFlow it notifies
        // collectors only when the value changes.
        skuStateMap.getOrPut(sku) { MutableStateFlow(state) }.value = state
    }

    private fun consumePurchase(purchase: Purchase) {
        // add returns false for a purchase already in the set, so a repeated update does not
        // consume it twice.
        if (!purchaseConsumptionInProcess.add(purchase)) return
        client.consumeAsync(
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
            PurchaseConsumer(this, purchase)
        )
    }

    private fun emitSubscriptionState() {
        // Active when any registered subscription is purchased and acknowledged. A subscription
        // that is only PURCHASED or PENDING counts as inactive.
        val active = knownSubscriptionSkus.any {
            skuStateMap[it]?.value == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
        }
        // The value is taken now and emitted from defaultScope, so callers need not suspend.
        defaultScope.launch { mutableSubscriptionFlow.emit(active) }
    }

    suspend fun onPurchaseConsumed(purchase: Purchase) {
        log("Consumed ${purchase.products}")
        mutablePurchaseFlow.emit(purchase)
    }

    fun onConsumeFailed(result: BillingResult, purchase: Purchase) {
        // Play keeps the purchase unconsumed; the next purchase query offers it again.
        log("Consume failed for ${purchase.products}: ${result.responseCode} ${result.debugMessage}")
    }

    /** Checks the purchase data against its signature with the app's Play public key. */
    private fun isSignatureValid(purchase: Purchase): Boolean = try {
        // Any failure, such as a key or signature that is not valid Base64 or a non-matching key,
        // returns false, and processPurchaseList then ignores the purchase.
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            update(purchase.originalJson.toByteArray())
            verify(Base64.decode(purchase.signature, Base64.DEFAULT))
        }
    } catch (e: Exception) {
        false
    }

    private fun log(message: String) {
        if (isDebug) Log.d("BillingDataSource", message)
    }

    companion object {
        /** Answer to an acknowledgement: on OK the purchase's products count as acknowledged. */
        @JvmStatic
        fun handleChildPurchaseResult(purchase: Purchase, dataSource: BillingDataSource, result: BillingResult) {
            // On failure the state stays SKU_STATE_PURCHASED. A later purchase query that still
            // reports the purchase unacknowledged makes processPurchaseList try again.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                dataSource.log("Acknowledge failed for ${purchase.products}: ${result.responseCode}")
                return
            }
            purchase.products.forEach { dataSource.setSkuState(it, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED) }
            if (purchase.products.any { it in dataSource.knownSubscriptionSkus }) {
                dataSource.emitSubscriptionState()
            }
        }
    }
}
