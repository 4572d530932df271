/*
 * Offers the app's shared executors, each built lazily on first use, plus public sizing values
 * derived from the CPU count.
 */
package com.lorvotec.shortcut.common.utils

import com.lorvotec.shortcut.app.icons.fragment.ObjectProvider
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's background executors: a shared pool for file and cache work (built by ObjectProvider's
 * default branch, threads named "AsyncTask #n") and one app thread for early startup work.
 */
object ExecutorHolder {

    /**
     * Example: 8 CPUs give a core size of max(2, min(7, 4)) = 4 and a max size of 17; 2 CPUs give
     * max(2, min(1, 4)) = 2 and 5.
     */
    private val cpuCount = Runtime.getRuntime().availableProcessors()

    /** Between 2 and 4 core threads, one fewer than the CPU count. */
    @JvmField
    val corePoolSize: Int = maxOf(2, minOf(cpuCount - 1, 4))

    @JvmField
    val maxPoolSize: Int = cpuCount * 2 + 1

    /** Numbers the pool's threads. */
    @JvmField
    val threadCounter = AtomicInteger(1)

    /**
     * Built on the first getExecutor or executor call; both return this same instance.
     */
    private val pool: Executor by lazy { ObjectProvider(29).invoke() as Executor }

    private val appThread: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { r -> Thread(r, "app-thread") }
    }

    @JvmStatic
    fun getExecutor(): Executor = pool

    @JvmStatic
    fun executor(): Executor = pool

    /** A single thread, so work queued here runs in order. */
    @JvmStatic
    fun getAppThread(): Executor = appThread
}
