/*
 * Emits the fragment's theme to PreviewViewModel's preview events, skipping null.
 */
package com.lorvotec.shortcut.app.themes.fragment

import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel

suspend fun ThemePreDownloadThreeFragment.emitSelectedTheme() {
    (theme)?.let { PreviewViewModel.previewEvents.emit(it) }
}
