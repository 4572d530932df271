/*
 * Wraps emitTimerRunning in a TimerTask, blocking the timer thread until the emission returns.
 */
package unnamed

import java.util.TimerTask
import kotlinx.coroutines.runBlocking

/** Runs on ShakeAnimHelper.timer: each run asks the collectors of runningFlow to shake. */
class ShakeTimerTask : TimerTask() {
    override fun run() {
        runBlocking { emitTimerRunning() }
    }
}
