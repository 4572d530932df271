package unnamed

import com.xm.play.billing.BillingManager

suspend fun collectGemsPurchased() = BillingManager.client().connection.purchaseFlow.collect(PurchaseCollector)
