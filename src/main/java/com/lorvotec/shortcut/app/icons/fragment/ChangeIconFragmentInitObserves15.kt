/*
 * Turns each compress-time flag into an integer state: true becomes 0 and false becomes 1.
 */
package com.lorvotec.shortcut.app.icons.fragment

suspend fun ChangeIconFragment.initObserves15() = changeIconViewModel.compressTimeState.collect {
    ChangeIconLog.logDebug("compressTimeState start ${it}")
    viewModel.updateCompressTimeState(if (it) 0 else 1)
}
