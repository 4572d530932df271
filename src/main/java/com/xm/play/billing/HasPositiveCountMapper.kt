package com.xm.play.billing

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether each received count is greater than zero.
 */
class HasPositiveCountMapper(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Int> {

    /**
     * Zero and negative counts both emit false.
     */
    override suspend fun emit(value: Int) {
        val temp = value > 0
        downstream.emit(temp)
    }
}
