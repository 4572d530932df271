/*
 * Stores a single volatile logger reference. logger, analytics and facebookLogger all read that
 * field, and setting logger writes it, so every name always returns the same instance.
 */
package analytics

import com.facebook.appevents.AppEventsLogger

/**
 * Holds the Facebook App Events logger, created by RemoteConfigInit once the Facebook SDK is
 * initialised; null before that.
 */
object AnalyticsHolder {
    @Volatile
    @JvmStatic
    var appEventsLogger: AppEventsLogger? = null

    // Other names the callers use for the same logger.
    @JvmStatic
    var logger: AppEventsLogger?
        get() = appEventsLogger
        set(value) {
            appEventsLogger = value
        }

    @JvmStatic
    val analytics: AppEventsLogger?
        get() = appEventsLogger

    @JvmStatic
    val facebookLogger: AppEventsLogger?
        get() = appEventsLogger
}
