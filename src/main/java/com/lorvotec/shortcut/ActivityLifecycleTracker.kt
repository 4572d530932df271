/*
 * Keeps a shared registry of live activities on ActivityTracker and a weak reference to the most
 * recently resumed one. When a destroyed activity leaves the registry empty, it resets two
 * SystemUtils flags, clears the remote config cache and tells each network in the ad config's
 * option to clear its cache. The remaining callbacks do nothing.
 */
package com.lorvotec.shortcut

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.SystemUtils
import java.lang.ref.WeakReference

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { ActivityTracker.activities.add(activity) }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityTracker.activities.remove(activity)
        // The flag is reset only when this destroy emptied the list; a null flag fails the == true
        // test and is left as it is.
        if (SystemUtils.cachedFlag1 == true && ActivityTracker.activities.size == 0)
            SystemUtils.cachedFlag1 = false
        // Last activity gone: clear remote config cache and release ad networks
        if (ActivityTracker.activities.size == 0) {
            RemoteConfigs.clearCache()
            // When the mediation manager is set, its option must be non-null, or this throws.
            val adManager = AdManager.getAdConfig()
            if (adManager != null) {
                for (adNetwork in adManager.option!!.networks) {
                    adNetwork.clearCache()
                }
            }
        }
        if (SystemUtils.cachedFlag2 == true && ActivityTracker.activities.size == 0)
            SystemUtils.cachedFlag2 = false
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // The previous reference is cleared and dropped before the new one is set, so only the
        // latest resumed activity is held, and only weakly, so it can be collected once destroyed.
        ActivityTracker.currentActivityRef?.let {
            it.clear()
            ActivityTracker.currentActivityRef = null
        }
        ActivityTracker.currentActivityRef = WeakReference(activity)
    }


    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }


    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
