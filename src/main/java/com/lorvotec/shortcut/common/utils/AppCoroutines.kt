/*
 * Holds two app-wide coroutine scopes that are not tied to any screen, so work launched in them
 * outlives activities and fragments.
 */
package com.lorvotec.shortcut.common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Process-wide scope for background work (IO dispatcher); callers switch to Main themselves. A
 * failing child does not cancel the others.
 */
object AppCoroutines : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    /**
     * appScope and scope both return this object, so jobs launched through either share the same
     * SupervisorJob.
     */
    val appScope: CoroutineScope get() = this

    val scope: CoroutineScope get() = this
}

/** Process-wide scope for long-lived collectors started in Application.onCreate. */
object GlobalCoroutines : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
}
