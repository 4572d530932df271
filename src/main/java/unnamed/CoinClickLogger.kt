/*
 * Logs a coin click as a "click" event named "<layout>_coin"; a non-null bundle selects the
 * sourced-event call.
 */
package unnamed

import analytics.AnalyticsLogger
import android.os.Bundle

object CoinClickLogger {
    fun logCoinClick(layout: String, extraParams: Bundle? = null) {
        val eventName = "${layout}_coin"
        if (extraParams != null) {
            AnalyticsLogger.logSourcedEvent(eventName, "click", extraParams, null)
        } else {
            AnalyticsLogger.logSourcedItemEvent(eventName, "click", null)
        }
    }
}
