/*
 * Callback interface with one no-argument method, called on a click.
 */
package app.ui

/** A no-argument click callback, e.g. AdViewLayout's ad-click callback. */
fun interface ItemClickListener {
    fun onItemClick()
}
