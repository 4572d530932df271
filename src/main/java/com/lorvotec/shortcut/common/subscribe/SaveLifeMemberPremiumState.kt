package com.lorvotec.shortcut.common.subscribe

// 从 saveSubscriptionState 提取
suspend fun saveLifeMemberPremiumState(newState: Boolean) {
    // Emits newState unchanged, without combining it with other state.
    lifeMemberPremiumFlow.emit(newState)
}
