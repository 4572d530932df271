/*
 * Sends any value to PreviewViewModel's shared preview event stream, suspending until emit
 * returns.
 */
package com.lorvotec.shortcut.app.themes.fragment

import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel

suspend fun ThemeListFragment.itemClickPreviewEmit2(
    emitData: Any,
) {
    PreviewViewModel.previewEvents.emit(emitData)
}
