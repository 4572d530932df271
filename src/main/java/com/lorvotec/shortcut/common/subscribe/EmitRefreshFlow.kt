/*
 * Signals listeners on the shared refresh flow by emitting a Unit value.
 */
package com.lorvotec.shortcut.common.subscribe

import com.lorvotec.shortcut.common.subscribe.SubscribeManager.refreshFlow

// 从 initThemePurchaseObserver 提取
suspend fun emitRefreshFlow() {
    refreshFlow.emit(Unit)
}
