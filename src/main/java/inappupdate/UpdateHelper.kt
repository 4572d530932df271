/*
 * Mutable holder for one in-app update session: the Play Core manager, its install-state listener
 * and a flag telling whether that listener is registered, reached through the companion's nullable
 * instance. The fields are JvmField so Java callers read and write them directly; nothing here
 * creates the instance or registers anything.
 */
package inappupdate

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener

/**
 * Holds the in-app update manager and its install listener while an update runs; ShortCutApplication
 * unregisters the listener and drops both in onTerminate.
 */
class UpdateHelper {
    @JvmField
    var isListenerRegistered = false

    @JvmField
    var appUpdateManager: AppUpdateManager? = null

    @JvmField
    var installListener: InstallStateUpdatedListener? = null

    companion object {
        @JvmField
        var instance: UpdateHelper? = null
    }
}
