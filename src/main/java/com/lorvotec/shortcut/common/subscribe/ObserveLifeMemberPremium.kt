/*
 * Feeds each purchase update from the billing data source into the life member premium collector.
 */
package com.lorvotec.shortcut.common.subscribe

import com.xm.play.billing.BillingManager

// 从 initLifeMemberPremiumObserver 提取
suspend fun observeLifeMemberPremium() {
    BillingManager.getInstance().dataSource.purchaseFlow.collect(SubscribeCollectors.lifeMemberPremiumCollector)
}
