/*
 * Collects uncaught throwables by replacing the process-wide default handler while block runs.
 */
package start

/**
 * Runs [block] and returns what it left uncaught on any thread (coroutines on the main thread or on
 * Dispatchers.IO end there). AppsFlyer's licence-check module is not served, so its own start-up
 * coroutine always fails with a NoClassDefFoundError on this host (README); that one is left out.
 */
fun uncaughtDuring(block: () -> Unit): List<Throwable> {
    val failures = ArrayList<Throwable>()
    val handler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { _, e ->
        if (!(e is NoClassDefFoundError && e.message.orEmpty().contains("appsflyer/lvl"))) synchronized(failures) { failures += e }
    }
    try {
        block()
    } finally {
        // Restored in finally, so even a throwing block leaves no later test recording into this
        // list.
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }
    // Copied under the lock, since other threads may still be adding to the list.
    return synchronized(failures) { failures.toList() }
}
