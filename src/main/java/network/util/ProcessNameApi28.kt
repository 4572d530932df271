/*
 * Keeps the API 28 call in its own class, so the version-gated reference is touched only when a
 * caller has checked that SDK_INT is at least P.
 */
package network.util

import android.app.Application
import android.os.Build
import androidx.annotation.RequiresApi

/** The current process name from API 28's Application.getProcessName (used by ProcessUtils.kt). */
@RequiresApi(Build.VERSION_CODES.P)
internal object ProcessNameApi28 {
    fun processName(): String = Application.getProcessName()
}
