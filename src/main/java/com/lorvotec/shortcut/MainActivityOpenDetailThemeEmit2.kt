/*
 * Emits the given theme on PreviewViewModel's preview events, where collectors pick it up.
 */
package com.lorvotec.shortcut

import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel

private suspend fun emitPreviewThemeFromPush(theme: Theme) {
    PreviewViewModel.previewEvents.emit(theme)
}
