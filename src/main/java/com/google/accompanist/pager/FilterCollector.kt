package com.google.accompanist.pager

import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(@JvmField val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    // Passes on only the values that are false
    override suspend fun emit(value: Any?) {
        // A null or non-Boolean value throws here instead of being skipped.
        if (!(value as Boolean)) {
            downstream.emit(value)
        }
    }
}
