/*
 * This collector reacts to flow emissions according to kind. With kind 0, a true value starts a
 * wobble on the gems entry, but only while the activity is resumed. Any other kind unpacks a
 * Triple, adds the icon details to its Bundle, and logs the event.
 */
package com.lorvotec.shortcut.app.icons.activity

import androidx.lifecycle.Lifecycle
import android.os.Bundle
import analytics.AnalyticsLogger
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ShakeAnimHelper

class IconDetailEventCollector(
    private val activity: IconDetailActivity,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The value must be a non-null Boolean, or this cast throws.
                val deleted = value as Boolean
                if (deleted) {
                    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        ShakeAnimHelper.startWobble(activity.binding.titleBinding.gemsEntry.root)
                    }
                }
            }

            else -> {
                // Only the Triple type is checked at runtime, and its element types are not, so a
                // wrong Bundle element fails when extras is used.
                val (event, iconName, extras) = value as Triple<String, String?, Bundle>
                // Extras is changed in place, so the emitted Bundle itself gains the keys. The
                // iconName goes under "source" and the bean title under "icon_name".
                extras.apply {
                    activity.iconBean?.title?.let { putString("icon_name", it) }
                    iconName?.let { putString("source", it) }
                }
                AnalyticsLogger.logEvent(event, extras)
            }
        }
    }
}
