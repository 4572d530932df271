/*
 * Maps each listed SKU's state to a Boolean through AcknowledgedStateMapper, combines them, and
 * passes true to the subscription state collector whenever any of them is true.
 */
package com.lorvotec.shortcut.common.subscribe

import com.xm.play.billing.AcknowledgedStateMapper
import com.xm.play.billing.BillingManager
import com.xm.play.billing.SkuState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

// 从 observeSubscriptionState 提取
suspend fun observeSubscriptionState(skus: List<String>) {
    val flowList = mutableListOf<Flow<Boolean>>()
    skus.forEach {
        // getOrPut gives every requested SKU an un-purchased state flow to watch, even before
        // billing has reported it.
        val stateFlow = BillingManager.getInstance().dataSource.skuStateMap.getOrPut(it) {
            MutableStateFlow(SkuState.SKU_STATE_UN_PURCHASED)
        }
        // 将 sku 状态包装为 Boolean 类型的 Flow
        flowList.add(flow { stateFlow.collect(AcknowledgedStateMapper(this)) })
    }

    // combine emits once every wrapped flow has emitted, so false and true give true. An empty
    // skus list emits nothing, and otherwise the state flows never complete.
    combine(flowList) { flatState ->
        flatState.any { it == true }
    }
        .collect(SubscribeCollectors.subscriptionStateCollector)
}
