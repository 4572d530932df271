package com.lorvotec.shortcut.app.icons.fragment

fun ChangeIconFragment.initObserves10(isVip: Boolean) {
    if (isVip) {
        // Only VIP users drop the pending highlight; non-VIP users only get a list refresh.
        if (iconAdapter.hasPendingUnlockHighlight) {
            iconAdapter.hasPendingUnlockHighlight = false
        }
        updateUnlockViews(this, false)
    }
    iconAdapter.notifyDataSetChanged()
}
