/*
 * type is stored but invoke ignores it; every call refreshes the ad row.
 */
package com.lorvotec.shortcut.app.icons.fragment

/** Runs once the list's native ad slot is ready: refreshes the ad row of [fragment]. */
class IconListCallback(val fragment: IconListFragment, val type: Int) : () -> Unit {
    override fun invoke() {
        fragment.updateAdItem()
    }
}
