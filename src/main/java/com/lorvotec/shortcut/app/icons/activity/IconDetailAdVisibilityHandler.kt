/*
 * This is a Boolean callback whose role is chosen by isBtn. With 0, a true value loads an ad into
 * adContainer, or sets adPending when the activity is not yet resumed, and nothing is loaded for
 * subscribers. Any other isBtn shows or hides bottomBg.
 */
package com.lorvotec.shortcut.app.icons.activity

import androidx.lifecycle.Lifecycle
import android.view.View
import com.lorvotec.shortcut.common.subscribe.SubscribeManager

class IconDetailAdVisibilityHandler(
    private val activity: IconDetailActivity,
    private val isBtn: Int,
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        when (isBtn) {
            0 -> {
                if (show) {
                    // A false show does nothing. When the user is subscribed, adPending keeps its
                    // previous value.
                    if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        // load later, once the activity is resumed
                        activity.adPending = true
                    } else if (!SubscribeManager.isSubscribed()) {
                        // Reading viewModelLazy.value creates the view model on its first access.
                        activity.viewModelLazy.value.loadAd(activity.binding.adContainer)
                        activity.adPending = false
                    }
                }
            }

            else -> {
                activity.binding.bottomBg.visibility = if (show) View.VISIBLE else View.GONE
            }
        }

    }
}
