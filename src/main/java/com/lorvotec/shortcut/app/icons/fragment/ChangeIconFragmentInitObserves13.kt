/*
 * Copies each emitted preview state's second element into the widget adapter's pack name and the
 * preview image's background URI.
 */
package com.lorvotec.shortcut.app.icons.fragment

suspend fun ChangeIconFragment.initObserves13() = changeIconViewModel.previewBitmapState.collect {
    ChangeIconLog.logDebug("previewBitmapState: ${it}")
    iconWidgetAdapter.updatePackNameForAll(it.second.packname)
    mBinding.ivPreview.bgUri = it.second.uri
}
