/*
 * Looks the height up once, at construction, from the platform's status_bar_height resource; later
 * changes to the bar are not picked up.
 */
package statusbar

import android.app.Activity

/** Reads the status bar height of [activity]'s display from the platform dimension; 0 when undefined. */
class StatusBarInfo(activity: Activity) {
    val statusBarHeight: Int = activity.resources.let { res ->
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
