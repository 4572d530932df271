/*
 * Emits one theme on the preview event stream; unlike the other helpers it needs no fragment.
 */
package com.lorvotec.shortcut.app.themes.fragment

import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel

suspend fun startPreviewThemeEmit(it:Theme){
    PreviewViewModel.previewEvents.emit(it)
}
