package app.log

import com.google.android.gms.internal.ads.e_2
import io.github.aakira.napier.Napier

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
            if (iterator.hasNext()) {
                throw e_2.g(iterator)
            }
        }
    }
}
