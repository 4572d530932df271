/*
 * Chains an uncaught-exception handler in front of the one installed before it.
 */
package com.lorvotec.shortcut.common.utils

import android.util.Log

/**
 * Installed by the HookHelper startup task: logs an uncaught exception, then hands it on to the
 * handler that was installed before, so the process still ends as it would have.
 */
class CrashReportingHandler(private val previous: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CrashReportingHandler", "uncaught exception in ${thread.name}", throwable)
        // Logging comes first because the previous handler may end the process; with no previous
        // handler, only the log is written.
        previous?.uncaughtException(thread, throwable)
    }
}
