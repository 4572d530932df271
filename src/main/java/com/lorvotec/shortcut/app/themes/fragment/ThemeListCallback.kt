/*
 * Invoked as a plain no-argument Kotlin function; each call reaches refreshAdItem on the stored
 * fragment.
 */
package com.lorvotec.shortcut.app.themes.fragment

/** Runs once the theme list's native ad slot is ready: refreshes the ad row of [fragment]. */
class ThemeListCallback(val fragment: ThemeListFragment, val type: Int) : () -> Unit {
    override fun invoke() {
        fragment.refreshAdItem()
    }
}
