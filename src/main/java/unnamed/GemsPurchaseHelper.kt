/*
 * Never returns normally; it hands every purchase from the billing connection's flow to
 * PurchaseCollector.
 */
package unnamed

import com.xm.play.billing.BillingManager

suspend fun collectGemsPurchased(): Nothing = BillingManager.client().connection.purchaseFlow.collect(PurchaseCollector)
