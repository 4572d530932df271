/*
 * Asks the billing data source to query purchases again, but only when its billing client reports
 * it is ready.
 */
package com.lorvotec.shortcut.common.subscribe

import com.xm.play.billing.BillingManager

// 从 refreshSubscribeState 提取
suspend fun refreshSubscribeState() {
    val subs = BillingManager.getInstance().dataSource
    if (subs.billingClient().isReady() == true) {
        subs.queryPurchases()
    }
}
