/*
 * Passes the given theme into PreviewViewModel's preview event flow for its collectors.
 */
package com.lorvotec.shortcut

import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel

private suspend fun emitPreviewThemeFromPush(theme: Theme) {
    PreviewViewModel.previewEvents.emit(theme)
}
