/*
 * Extension that sets a view visible in one call.
 */
package business.detail

import android.view.View

/** Shows the view (View.VISIBLE). */
fun View.setViewVisible() {
    visibility = View.VISIBLE
}
