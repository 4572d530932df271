/*
 * Keeps the app's client aimed at the current server address. Every change goes through pointAt,
 * which sets the property and drops ClientConfig's cached client and services, so the next request
 * rebuilds them. onMain drives a main-dispatcher coroutine by pumping Robolectric's main looper.
 */
package start

import android.os.Looper
import app.network.ClientConfig
import helpers.BatteryImageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import stubs.server.ContentServer

/**
 * The content server stand-in for tests: started once per sandbox on a free port, and the app's
 * setting app.server pointed at it before the app's client is first built.
 */
object TestServer {
    val url: String by lazy {
        val base = ContentServer.start(0)
        // A client that an earlier test of this sandbox built before the server ran points at the
        // default address: the app builds it again, on this address, at its next request.
        pointAt(base.removePrefix("http://").trimEnd('/'))
        base
    }
}

/** Runs [block] with the content server out of reach: the app's client is built again on a closed port. */
fun <T> serverDown(block: () -> T): T {
    val up = System.getProperty(BatteryImageHelper.SERVER_PROPERTY)
    pointAt("localhost:1")
    // The finally restores the saved address even when block throws.
    try { return block() } finally { pointAt(up) }
}

/** Points the app's setting app.server at [server] and drops the client built for the old address. */
private fun pointAt(server: String) {
    System.setProperty(BatteryImageHelper.SERVER_PROPERTY, server)
    ClientConfig.retrofit = null
    ClientConfig.serviceCache?.clear()
}

/** Runs [block] on the main dispatcher, letting the main looper run until it ends. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> onMain(timeoutMs: Long = 15_000, block: suspend CoroutineScope.() -> T): T {
    // UNDISPATCHED runs the block at once on this thread up to its first suspension; later
    // resumptions wait for the main looper to run.
    val job = CoroutineScope(Dispatchers.Main.immediate).async(start = CoroutineStart.UNDISPATCHED, block = block)
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!job.isCompleted) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    // Rethrows the block's exception if it failed.
    return job.getCompleted()
}
