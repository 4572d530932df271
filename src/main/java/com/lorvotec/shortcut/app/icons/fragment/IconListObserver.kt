package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.app.icons.model.IconData

/**
 * Suspends until iconListFlow completes or the calling coroutine is cancelled.
 */
internal suspend fun DiyChangeIconFragment.collectIconList() {
    iconViewModel.iconListFlow
        .collect { res -> handleIconList(res) }
}

/** Shows a loaded icon list: hides the loading view and fills the adapter, as initObserves does. */
internal fun DiyChangeIconFragment.handleIconList(list: List<IconData>?) {
    commonViewModel.hideLoading()
    iconAdapter.setList(list)
}
