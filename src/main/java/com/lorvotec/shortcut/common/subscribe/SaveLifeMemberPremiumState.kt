/*
 * Publishes the given life member premium state on the shared life member premium flow unchanged.
 */
package com.lorvotec.shortcut.common.subscribe

import com.lorvotec.shortcut.common.subscribe.SubscribeManager.lifeMemberPremiumFlow

// 从 saveSubscriptionState 提取
suspend fun saveLifeMemberPremiumState(newState: Boolean) {
    lifeMemberPremiumFlow.emit(newState)
}
