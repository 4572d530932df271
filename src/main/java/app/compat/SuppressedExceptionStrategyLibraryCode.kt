// A copy of the Kotlin stdlib's JDK 7 PlatformImplementations (addSuppressed); nothing in the app
// constructs it, and it extends the stdlib's internal base, so this file stays out of the build (kept
// for reference).
package app.compat

import exceptions.BaseExceptionStrategy

/**
 * Attaches one exception to another as suppressed, choosing the route by the SDK version read from
 * AdEventListener.
 */
internal open class SuppressedExceptionStrategy : BaseExceptionStrategy {
    constructor() : super(0)

    /**
     * The argument is ignored; both constructors pass 0 to the base.
     */
    constructor(ignored: Int) : super(0)

    /**
     * A null SDK version takes the second branch and calls Throwable.addSuppressed on cause.
     */
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkVersion = AdEventListener.sdkVersion
        // Below API 19 the base handling is used instead of Throwable.addSuppressed
        if (sdkVersion != null && sdkVersion < 19) {
            // For example, sdkVersion 18 delegates to the base, while 19 or higher, or null, calls
            // Throwable.addSuppressed directly.
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
