/*
 * Sends adapter result lists through the same saver the diy flow uses.
 */
package com.lorvotec.shortcut.app.icons.fragment

internal suspend fun DiyChangeIconFragment.collectResultFlow() {
    iconAdapter.resultFlow
        .collect { diy -> saveDiyIconResult(diy, requireActivity()) }
}
