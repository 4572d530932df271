/*
 * Pushes true into the shared theme purchase flow from a suspending caller, with no other checks.
 */
package com.lorvotec.shortcut.common.subscribe

import com.lorvotec.shortcut.common.subscribe.SubscribeManager.themePurchaseFlow

// 从 enableLifeMemberPremiumState 提取
suspend fun emitThemePurchaseTrue() {
    themePurchaseFlow.emit(true)
}
