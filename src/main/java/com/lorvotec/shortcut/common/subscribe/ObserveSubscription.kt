/*
 * Feeds each subscription update from the billing data source into the subscription collector.
 */
package com.lorvotec.shortcut.common.subscribe

import com.xm.play.billing.BillingManager

// 从 initSubscriptionObserver 提取
suspend fun observeSubscription() {
    BillingManager.getInstance().dataSource.subscriptionFlow.collect(SubscribeCollectors.subscriptionCollector)
}
