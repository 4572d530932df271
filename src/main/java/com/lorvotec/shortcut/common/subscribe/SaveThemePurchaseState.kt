package com.lorvotec.shortcut.common.subscribe

// 从 saveSubscriptionState 提取
suspend fun saveThemePurchaseState(newState: Boolean) {
    // lifeMemberPremium overrides, e.g. newState false with lifeMemberPremium true emits true.
    themePurchaseFlow.emit(newState || lifeMemberPremium)
}
