/*
 * For VIP users this clears any pending highlight and calls updateUnlockViews with false; the list
 * redraws for every status.
 */
package com.lorvotec.shortcut.app.icons.fragment

fun ChangeIconFragment.initObserves10(isVip: Boolean) {
    if (isVip) {
        if (iconAdapter.highlightPending) {
            iconAdapter.highlightPending = false
        }
        updateUnlockViews(false)
    }
    iconAdapter.notifyDataSetChanged()
}
