/*
 * Hands each billing purchase update to the theme purchase collector; the life member observer
 * reads that same flow.
 */
package com.lorvotec.shortcut.common.subscribe

import com.xm.play.billing.BillingManager

// 从 initThemePurchaseObserver 提取
suspend fun observeThemePurchase() {
    BillingManager.getInstance()
        .dataSource
        .purchaseFlow
        .collect(SubscribeCollectors.themePurchaseCollector)
}
