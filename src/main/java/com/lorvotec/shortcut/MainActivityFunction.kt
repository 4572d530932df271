/*
 * Zero-argument action for MainActivity, picked by kind: 0 checks for an app update, and any other
 * kind runs a LazyObjectFactory(17) callback, gated on the notification permission on API 33 and
 * above.
 */
package com.lorvotec.shortcut

import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import unnamed.LazyObjectFactory

internal class MainActivityFunction(
    private val activity: MainActivity,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val tabEventFlow = MainActivity.tabEventFlow
                activity. checkAppUpdate()
            }
            else -> {
                val callback = LazyObjectFactory(17)
                // Android 13+ needs the notification permission before the callback can run
                if (Build.VERSION.SDK_INT >= 33) {
                    val permission = Manifest.permission.POST_NOTIFICATIONS
                    // -1 is PERMISSION_DENIED; in that case only the request is made and the
                    // callback does not run here, and the answer arrives with request code 999 in
                    // the activity's permission result callback.
                    if (ContextCompat.checkSelfPermission(activity, permission) == -1) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(permission),
                            999
                        )
                    } else {
                        callback.invoke()
                    }
                } else {
                    callback.invoke()
                }
            }
        }

    }
}
