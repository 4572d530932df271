/*
 * For each progress pair, vibrates when the first element is true, then passes the second element
 * to both the view model and the icon adapter.
 */
package com.lorvotec.shortcut.app.icons.fragment

suspend fun ChangeIconFragment.initObserves14() = changeIconViewModel.progressState.collect {
    if (it.first) VibrateUtils.vibrate(30)
    ChangeIconLog.logDebug("onProgressChanged $it")
    viewModel.updateProgress(it.second)
    iconAdapter.updateProgress(it.second)
}
