/*
 * Callback interface reporting soft-keyboard visibility changes as a Boolean.
 */
package app.ui

/** Told whenever the soft keyboard appears (true) or goes away (false); see KeyboardVisibilityWatcher. */
fun interface KeyboardVisibilityCallback {
    fun onVisibilityChanged(visible: Boolean)
}
