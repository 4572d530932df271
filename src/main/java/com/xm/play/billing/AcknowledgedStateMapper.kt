/*
 * Maps each SKU state to true only when it is purchased and acknowledged, then forwards that flag
 * downstream.
 */
package com.xm.play.billing

import kotlinx.coroutines.flow.FlowCollector

class AcknowledgedStateMapper(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<SkuState> {

    override suspend fun emit(value: SkuState) {
        val temp = value == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
        downstream.emit(temp)
    }
}
