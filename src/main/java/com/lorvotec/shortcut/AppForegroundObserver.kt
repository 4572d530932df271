/*
 * Reopens the splash screen when the app returns to the foreground, using state on
 * ShortCutApplication that onStop and onStart share. onStop sets hasAppStarted, records the stop
 * time and clears hasStartedActivity and WidgetReceiver.widgetInfo. onStart returns early on a
 * start before any stop, within a second of the last stop, when isResumed is set or when the user
 * is subscribed, and it resets isResumed on every early return. Otherwise SplashActivity starts
 * only if the current activity is neither splash nor widget editing, no ad activity is tracked and
 * a main activity exists.
 */
package com.lorvotec.shortcut

import androidx.work.impl.model.app
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.common.extension.launchOnOwner
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.widget.activity.EditWidgetActivity
import com.lorvotec.widget.receiver.WidgetReceiver

class AppForegroundObserver(
    private val application: ShortCutApplication,
) : DefaultLifecycleObserver {
    private var lastStopTime = 0L

    override fun onStart(owner: LifecycleOwner) {
        application.hasStartedActivity = true
        if (! application.hasAppStarted) {
            application.isResumed = false
            return
        }
        // Example: a stop at 10,000 ms and a start at 10,600 ms give 600 < 1000, so the splash is
        // skipped.
        if (
            System.currentTimeMillis() - lastStopTime < 1000L ||
            application.isResumed ||
            SubscribeManager.isSubscribed()
        ) {
            application.isResumed = false
            return
        }
        val currentActivity = ActivityTracker.getCurrentActivity()
        val shouldBringToForeground = currentActivity !is SplashActivity &&
                currentActivity !is EditWidgetActivity &&
                ! ActivityTracker.hasAdActivity() &&
                ActivityTracker.hasMainActivity()
        if (shouldBringToForeground) {
            // API 36 and above start the splash from the current activity inside the owner's
            // coroutine; older versions start it from the application context.
            if (Build.VERSION.SDK_INT > 35) {
                owner. launchOnOwner {
                    onStartAction(
                        observer = this@AppForegroundObserver,
                        activity = currentActivity,
                    )
                }
            } else {
                val context: Context = app
                val targetIntent = Intent(context, SplashActivity::class.java)
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                targetIntent. addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                context.startActivity(targetIntent)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        application.hasAppStarted = true
        lastStopTime = System.currentTimeMillis()
        application.hasStartedActivity = false
        WidgetReceiver.widgetInfo = null
    }
}

/**
 * Reopens the splash screen from the current activity, so no new task is needed; CLEAR_TOP closes
 * the activities above an existing SplashActivity.
 */
private fun onStartAction(observer: AppForegroundObserver, activity: Activity?) {
    activity ?: return
    activity.startActivity(
        Intent(activity, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    )
}
