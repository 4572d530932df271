/*
 * Wraps the given themes in a ThemeBean with a false first flag and the adapter's current
 * load-more state, then emits it on PreviewViewModel's download event stream.
 */
package com.lorvotec.shortcut.app.themes.fragment

import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.model.ThemeBean
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel

suspend fun ThemeListFragment.startPreviewActivityEmit(it: List<Theme>){
    PreviewViewModel.downloadEvents.emit(
        ThemeBean(
            false,
            themeAdapter.loadMoreModule.isEnableLoadMore,
            it as List<Theme>,
        )
    )
}
