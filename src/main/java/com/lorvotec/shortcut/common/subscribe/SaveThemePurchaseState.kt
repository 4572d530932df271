/*
 * Publishes the theme purchase state, forced to true while lifeMemberPremium is true.
 */
package com.lorvotec.shortcut.common.subscribe

import com.lorvotec.shortcut.common.subscribe.SubscribeManager.themePurchaseFlow
import com.lorvotec.shortcut.common.subscribe.SubscribeManager.lifeMemberPremium

// 从 saveSubscriptionState 提取
suspend fun saveThemePurchaseState(newState: Boolean) {
    // For example, newState false with lifeMemberPremium true still emits true.
    themePurchaseFlow.emit(newState || lifeMemberPremium)
}
