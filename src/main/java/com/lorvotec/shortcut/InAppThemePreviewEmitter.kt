/*
 * Suspending callable that emits its stored Theme into PreviewViewModel.previewEvents each time it
 * is invoked.
 */
package com.lorvotec.shortcut

import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel

class InAppThemePreviewEmitter(private val theme: Theme) {
    suspend operator fun invoke() {
        PreviewViewModel.previewEvents.emit(theme)
    }
}
