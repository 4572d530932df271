package com.lorvotec.shortcut.common.subscribe

import kotlinx.coroutines.flow.Flow

// Kinds 0-2 create the value arrays used while combining flows; any other kind runs the optional callback.
class FlowCombineFunction(
    val payload: Any?,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Kinds 0-2 cast payload to an array of flows, so any other payload there throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> arrayOfNulls<Boolean>((payload as Array<out Flow<*>>).size)
        1 -> arrayOfNulls<Any?>((payload as Array<out Flow<*>>).size)
        2 -> arrayOfNulls<Any?>((payload as Array<out Flow<*>>).size)
        else -> {
            (payload as Function0<*>?)?.invoke()
            Unit
        }
    }
}
