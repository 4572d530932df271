package com.lorvotec.shortcut.common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Process-wide scope on the main thread, for work that outlives a screen and may touch views;
 * callers pass Dispatchers.IO for blocking work. A failing child does not cancel the others.
 */
object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    val scope: CoroutineScope get() = this
}
