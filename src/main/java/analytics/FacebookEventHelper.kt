/*
 * Reads the shared logger from AnalyticsHolder on each call and passes the event name through
 * unchanged, with no parameters.
 */
package analytics

/** Logs a plain Facebook App Events event; does nothing before the logger is set up. */
object FacebookEventHelper {
    fun logEvent(event: String) {
        AnalyticsHolder.appEventsLogger?.logEvent(event)
    }
}
