/*
 * Gives code without its own lifecycle a shared coroutine scope that runs on IO threads. Because
 * of the SupervisorJob, one failing coroutine does not cancel the others.
 */
package com.zalrara.controlcenter.tool

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Process-wide scope whose context joins Dispatchers.IO with a SupervisorJob. It is built
 * once at class load and shared by every user of INSTANCE.
 */
object AppScope : CoroutineScope {
    @JvmField
    val context: CoroutineContext = Dispatchers.IO + SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = context

    val scope: CoroutineScope
        get() = this
}
