/*
 * Turns a Boolean flag into one of two page updates, picked by type: type 0 reacts only to true,
 * asking for an ad when resumed and unsubscribed, and any other type shows or hides the bottom
 * background.
 */
package com.lorvotec.shortcut.app.icons.activity

import androidx.lifecycle.Lifecycle
import android.view.View
import com.lorvotec.shortcut.common.subscribe.SubscribeManager

class DetailToggleCallback(private val activity: DiyIconDetailActivity, private val type: Int) : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        when (type) {
            0 -> {
                if (boolean) {
                    // While the page is paused the ad is only marked shown without loading;
                    // subscribers get neither.
                    if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        activity.adShown = true
                    } else if (!SubscribeManager.isSubscribed()) {
                        activity.composeViewModel.loadAd(activity.binding.adContainer)
                        // Cleared only after a load request here; a false flag with type 0 changes
                        // nothing.
                        activity.adShown = false
                    }
                }
            }

            else -> {
                // True gives VISIBLE and false gives GONE, so the background gives up its layout
                // space when hidden.
                activity.binding.bottomBg.visibility = if (boolean) View.VISIBLE else View.GONE
            }
        }
    }
}
