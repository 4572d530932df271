/*
 * Passes each value from the view model's unlock flow to handleVipChange.
 */
package com.lorvotec.shortcut.app.icons.fragment

internal suspend fun DiyChangeIconFragment.collectUnlockFlow() {
    iconViewModel.unlockFlow
        .collect { vip -> handleVipChange(vip) }
}
