// A copy of a logging library's sink dispatch (Napier-style levels); nothing in the app calls it (only
// other *LibraryCode.kt files name it), and it needs an R8-merged internal (e_2), so this file stays
// out of the build (kept for reference).
package app.log

import com.google.android.gms.internal.ads.e_2
import io.github.aakira.napier.Napier

/**
 * Process-wide list of log sinks; log reads it on every call.
 */
object Logger {
    @JvmField
    val logSinks = ArrayList<Any>()

    @JvmStatic
    fun log(message: () -> Unit) {
        val level = Napier.Level.DEBUG
        val sinks = logSinks
        // With no sinks registered this returns without ever calling message.
        if (sinks.isNotEmpty()) {
            val iterator = sinks.iterator()
            // With one or more sinks, the first iteration throws the exception built by e_2.g, so
            // message is not invoked on either path.
            if (iterator.hasNext()) {
                throw e_2.g(iterator)
            }
        }
    }
}
