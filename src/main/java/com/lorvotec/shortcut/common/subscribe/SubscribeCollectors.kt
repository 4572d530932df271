/*
 * Turns billing flow values into stored premium state. The purchase-query and live-state
 * collectors set the subscription flag, and the two purchase collectors unlock lifetime premium or
 * themes by product id.
 */
package com.lorvotec.shortcut.common.subscribe

import app.product.ProductIds
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

/** Collectors of the billing flows observed by SubscribeManager. */
object SubscribeCollectors {

    /** Subscription state as answered by billing's purchase query; false clears the stored flag. */
    val subscriptionCollector = FlowCollector<Boolean> { SubscribeManager.saveSubscriptionState(it) }

    /**
     * Live state of the subscription products. Only a bought one acts: their un-bought start
     * values must not clear the stored flag before billing has answered.
     */
    val subscriptionStateCollector = FlowCollector<Boolean> { if (it) SubscribeManager.saveSubscriptionState(true) }

    /** A consumed lifetime purchase turns lifetime premium on. */
    val lifeMemberPremiumCollector = FlowCollector<Purchase> { purchase ->
        if (purchase.products.any { it in ProductIds.lifeMemberIds }) {
            SubscribeManager.enableLifeMemberPremiumState()
        }
    }

    /** A consumed theme purchase is reported as bought, then the pages refresh. */
    val themePurchaseCollector = FlowCollector<Purchase> { purchase ->
        if (purchase.products.any { it in ProductIds.themeIds }) {
            // Saved before the refresh is emitted, so a page that reloads on the refresh reads the
            // new state.
            saveThemePurchaseState(true)
            emitRefreshFlow()
        }
    }
}
