/*
 * Forwards a layout event to AnalyticsLogger, with the numeric item passed as a string.
 */
package unnamed

import android.os.Bundle
import analytics.AnalyticsLogger

/** Logs a layout event whose item is a numeric code. */
object EventReporter {
    fun report(layout: String, item: Int, extra: Bundle) = AnalyticsLogger.report(layout, item.toString(), extra)
}
