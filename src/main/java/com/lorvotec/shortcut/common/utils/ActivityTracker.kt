/*
 * Holds a list of activities and a weak reference to the current one, and answers lookups over
 * them. Nothing here adds to the list or sets the reference. Each typed lookup scans the list in
 * order and returns the first match, or null or false when there is none. finishAll ends every
 * listed activity that is not already finishing and then empties the list.
 */
package com.lorvotec.shortcut.common.utils

import android.app.Activity
import android.text.TextUtils
import business.main.ControlCenterMainActivity
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import java.lang.ref.WeakReference

object ActivityTracker {
    val activities = ArrayList<Activity>()

    /**
     * Weak, so the tracker does not keep an activity from being garbage-collected.
     */
    var currentActivityRef: WeakReference<Activity>? = null

    /**
     * True when any listed activity's class name contains one of these fragments; the test is a
     * case-sensitive substring match.
     */
    fun hasAdActivity(): Boolean {
        for (value in activities) {
            val name = value.componentName.className
            if (TextUtils.isEmpty(name)) {
                continue
            }
            if (name.contains("AdActivity") || name.contains("applovin")
                || name.contains("vungle") || name.contains("mbridge")
                || name.contains("unity") || name.contains("facebook")
                || name.contains("fyber") || name.contains("bytedance")
                || name.contains("olaex") || name.contains("bidmachine")
                || name.contains("explorestack") || name.contains("startapp")
                || name.contains("kika.controlcenter") || name.contains("kika.dexter")
                || name.contains("moloco") || name.contains("FlipWallpaperActivity")
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Because these functions are inline, the return inside forEach leaves the whole function at
     * the first match.
     */
    inline fun hasMainActivity(): Boolean {
        activities.forEach {
            if (it is MainActivity){
                return true
            }
        }
        return false
    }

    fun finishAll() {
        activities.forEach {
            if (!it.isFinishing) {
                // Only activities not already finishing are told to finish and remove their task.
                it.finishAndRemoveTask()
            }
        }
        // The list is emptied in full, including entries that were already finishing.
        activities.clear()
    }

    inline fun getMainActivity(): MainActivity? {
        activities.forEach {
            if (it is MainActivity) {
                return it
            }
        }
        return null
    }

    inline fun getControlCenterActivity(): ControlCenterMainActivity? {
        activities.forEach {
            if (it is ControlCenterMainActivity) {
                return it
            }
        }
        return null
    }

    inline fun getThemeDetailActivity(): ThemeDetailActivity? {
        activities.forEach {
            if (it is ThemeDetailActivity) {
                return it
            }
        }
        return null
    }


    /**
     * Null when no reference has been set or the activity has been collected.
     */
    fun getCurrentActivity(): Activity? {
        return currentActivityRef?.get()
    }

    /** The current activity as a context, or null when none is tracked. */
    fun currentContext(): Activity? = getCurrentActivity()

    /** Same as [getThemeDetailActivity]. */
    val themeDetailActivity: ThemeDetailActivity?
        @JvmName("themeDetailActivityOrNull") get() = getThemeDetailActivity()
}
