/*
 * Suspends while collecting the shared PreviewViewModel preview events, passing each event to a
 * ThemeDetailEventCollector constructed with 5.
 */
package com.lorvotec.shortcut.app.detail

import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel

internal suspend fun ThemeDetailActivity.collectPreviewEvents() {
    PreviewViewModel.previewEvents
        .collect(ThemeDetailEventCollector(this, 5))
}
