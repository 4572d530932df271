/*
 * Declares aliases only: EventReporter, EventLogger, Analytics and AnalyticsHelper are all the
 * same AnalyticsLogger type and add no behaviour of their own.
 */
package analytics

/** Names the control-center screens use for [AnalyticsLogger]. */
typealias EventReporter = AnalyticsLogger
typealias EventLogger = AnalyticsLogger

/** Names the library-success and wallpaper screens use for [AnalyticsLogger]. */
typealias Analytics = AnalyticsLogger
typealias AnalyticsHelper = AnalyticsLogger
