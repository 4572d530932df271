/*
 * Polling helpers that pump Robolectric's main looper between checks. idleUntil simply returns at
 * its deadline and leaves the verdict to the caller, while waitFor and waitForClock throw
 * IllegalStateException naming what was awaited.
 */
package start

import android.os.Handler
import android.os.Looper
import com.lorvotec.shortcut.common.ad.AdManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [check] holds or [ms] pass; the caller asserts what it needs. */
fun idleUntil(ms: Long = 10_000, check: () -> Boolean) {
    val deadline = System.currentTimeMillis() + ms
    // The condition is tested first, so one that already holds returns without running the looper.
    while (!check() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Runs the main looper until [done] holds; fails naming [what] once [ms] pass. */
fun waitFor(what: String, ms: Long = 15_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + ms
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        Handler(Looper.getMainLooper()).post {}
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Like [waitFor], but each pass moves the main looper's clock on 100 ms (for timed work such as ad loads). */
fun waitForClock(what: String, ms: Long = 15_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + ms
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        // Also runs tasks posted with delays that fall due within the 100 ms, so a task delayed
        // one second needs about ten passes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/** Starts the ad SDK as the splash does, and waits until its slots are ready. */
fun startAds() {
    AdManager.init(RuntimeEnvironment.getApplication())
    // A missing config or slot cache counts as not ready.
    waitForClock("the ad SDK") { AdManager.getAdConfig()?.slotCache?.isReady == true }
}
