/*
 * Decides whether the current process is the app's main process by comparing its name with the
 * application's default process name. On Android P and later the name comes from the platform API.
 * Earlier releases first try ActivityThread.currentProcessName by reflection, then scan the
 * running processes for the current pid and return null when none matches.
 */
package network.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.annotation.RequiresApi
import androidx.work.Configuration
import androidx.work.Logger
import androidx.work.AppUtils

private val TAG = Logger.tagWithPrefix("ProcessUtils")

/**
 * A name that cannot be found is null, which never equals the application's process name, so the
 * result is then false.
 */
fun isMainProcess(context: Context, configuration: Configuration): Boolean =
    context.processName == context.applicationInfo.processName

@RequiresApi(Build.VERSION_CODES.P)
private fun getCurrentProcessNameByApplication() = ProcessNameApi28.processName()

private val Context.processName: String?
    @SuppressLint("PrivateApi")
    get() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getCurrentProcessNameByApplication()
        }
        // Older releases: ask ActivityThread by reflection, then fall back to the running process list.
        try {
            val declaredMethod = Class.forName("android.app.ActivityThread", false, AppUtils::class.java.classLoader)
                .getDeclaredMethod("currentProcessName", *arrayOfNulls(0))
            declaredMethod.isAccessible = true
            // A null result throws inside the try, and both that and a non-String result fall
            // through to the pid scan.
            val invoke = declaredMethod.invoke(null, *arrayOfNulls(0))!!
            if (invoke is String) {
                return invoke
            }
        } catch (th: Throwable) {
            Logger.get()
        }
        val myPid = Process.myPid()
        val activityService =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityService.runningAppProcesses
        if (runningAppProcesses == null) {
            return null
        }
        for (appProcess in runningAppProcesses) {
            if (appProcess.pid == myPid) {
                return appProcess.processName
            }
        }
        return null
    }
