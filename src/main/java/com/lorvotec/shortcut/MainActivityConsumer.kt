/*
 * Handles a value for MainActivity in one of three ways, picked by kind. Kind 0 starts the app
 * update flow with an AppUpdateInfo and ignores null. Kind 1 loads ads on true, or only flags them
 * while the activity is stopped. Any other kind shows or hides the ad container.
 */
package com.lorvotec.shortcut

import android.view.View
import com.google.android.play.core.appupdate.AppUpdateInfo

internal class MainActivityConsumer(
    private val activity: MainActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val appUpdateInfo = value as AppUpdateInfo?
                val tabEventFlow = MainActivity.tabEventFlow
                appUpdateInfo?.let {
                    activity.updateViewModel.startUpdateFlow(
                        it,
                        activity,
                        activity.renewRequestCode
                    )
                }
            }
            1 -> {
                // A null or non-Boolean value makes this cast throw, as does the same cast in the
                // last branch.
                val booleanValue = (value as Boolean)
                val tabEventFlow2 = MainActivity.tabEventFlow

                // While stopped, remember the request; onResume loads it
                if (booleanValue) {
                    if (activity.isStopped) {
                        activity.adRequested = true
                    } else {
                        activity.loadAds()
                    }

                }
            }
            else -> {
                val booleanValue2 = (value as Boolean)
                val tabEventFlow3 = MainActivity.tabEventFlow
                // INVISIBLE hides the ads but keeps their layout space, unlike GONE.
                activity.binding.adContainer.visibility =
                    if (! booleanValue2) View.INVISIBLE else View.VISIBLE


            }


        }
    }
}
