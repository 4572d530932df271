/*
 * Pushes true into the shared subscribe flow from a suspending caller.
 */
package com.lorvotec.shortcut.common.subscribe

import com.lorvotec.shortcut.common.subscribe.SubscribeManager.subscribeFlow

// 从 enableLifeMemberPremiumState 提取
suspend fun emitSubscribeTrue() {
    subscribeFlow.emit(true)
}
