// A copy of kotlinx.coroutines' Android main-dispatcher setup (async main-looper Handler, wrapped in
// the library's internal HandlerContext); only ActionFunctionLibraryCode.kt names it, so this file
// stays out of the build (kept for reference).
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

/**
 * Builds an asynchronous Handler on the main looper when the object is first used.
 */
object MainThreadHandler {
    const val DEFAULT_FLAGS = 0

    /**
     * Volatile, so a value written on one thread is seen by reads on other threads.
     */
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Handler creation runs inside runCatching, so a reflection failure on either branch leaves no
     * wrapper and raises no error here.
     */
    init {
        // runCatching swallows any failure here, so initialising the object never throws.
        val result = runCatching { HandlerWrapper(createMainHandler(Looper.getMainLooper())) }
        val wrapper = result.getOrNull()
    }

    // Creates an asynchronous handler, through reflection since the API is hidden on older releases.
    @Suppress("DEPRECATION")
    fun createMainHandler(looper: Looper): Handler =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // createAsync is static, hence the null receiver.
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            // Below API 28 (P), the three-argument constructor is looked up by reflection.
            try {
                // The boolean true asks for an asynchronous handler. If the constructor is absent,
                // a plain synchronous Handler is used instead.
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Only NoSuchMethodException falls back here, and the fallback is synchronous, so
                // its messages wait behind sync barriers like ordinary ones. Other reflection
                // errors propagate to the caller.
                Handler(looper)
            }
        }

}
