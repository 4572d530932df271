/*
 * Suspends while collecting, saving each list the view model's diy flow emits.
 */
package com.lorvotec.shortcut.app.icons.fragment

internal suspend fun DiyChangeIconFragment.collectDiyFlow() {
    iconViewModel.diyFlow
        .collect { diy -> saveDiyIconResult(diy, requireActivity()) }
}
