/*
 * Provides a process-wide scope in which, through the SupervisorJob, a failed child leaves its
 * siblings running.
 */
package com.lorvotec.shortcut.common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Process-wide scope for work off the main thread (Dispatchers.Default with a SupervisorJob), the
 * counterpart of AppScope used by the widget code.
 */
object BackgroundScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    /**
     * Returns this object, so launches through scope and through the object itself share one job.
     */
    val scope: CoroutineScope
        get() = this
}
