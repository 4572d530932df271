/*
 * Tracks one ad load for a slot against a timeout. The constructor builds a SlotCountdownTimer
 * from the timeout, this object and the slot, and startTimer starts it. unitIds and unitExists are
 * parallel arrays, so markUnitExists flags the position of an id. release cancels and drops the
 * timer and listener, but only while active is true.
 */
package app.ads.timeout

import adcallback.AdListener2
import com.synovik.mediation.model.Slot

class AdLoadTimer(slot: Slot, timeout: Long, listener: AdListener2?, existCallback: AdAvailabilityChecker, unitIds: Array<String>) :
    Runnable {
    // Fields are read by SlotCountdownTimer.
    @JvmField
    var listener: AdListener2?
    @JvmField
    val existCallback: AdAvailabilityChecker

    /** Set once a result has been reported; display events are forwarded only until then. */
    @JvmField
    var active = false
    @JvmField
    val unitIds: Array<String>
    @JvmField
    val unitExists: Array<Boolean>
    @JvmField
    var timer: SlotCountdownTimer?

    val isActive: Boolean
        get() = active
    override fun run() {}

    fun markUnitExists(adUnitId: String) {
        // An id that is not in unitIds is ignored. With duplicate ids, only the first position is
        // flagged.
        val index = unitIds.indexOf(adUnitId)
        if (index != -1) {
            unitExists[index] = true
        }
    }

    fun startTimer() {
        timer?.start()
    }

    init {
        this.existCallback = existCallback
        this.unitIds = unitIds
        unitExists = Array(this.unitIds.size) { false }
        this.listener = listener
        timer = SlotCountdownTimer(timeout, this, slot)
    }

    companion object {
        @JvmStatic
        fun release(timer: AdLoadTimer) {
            if (timer.active) {
                timer.timer?.cancel()
                timer.timer = null
                timer.listener = null
            }
        }
    }
}
