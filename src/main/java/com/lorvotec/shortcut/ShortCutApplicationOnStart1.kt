/*
 * Reopens SplashActivity from the given activity and does nothing for null; NEW_TASK with
 * CLEAR_TOP closes any activities above an existing splash in its task.
 */
package com.lorvotec.shortcut

import android.app.Activity
import android.content.Intent
import com.lorvotec.shortcut.app.splash.activity.SplashActivity

fun AppForegroundObserver.startSplashFromActivity(currentActivity: Activity?) {
    val activity = currentActivity ?: return
    val intent = Intent(activity, SplashActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
    activity.startActivity(intent)
}
