package com.lorvotec.shortcut.app.icons.fragment

/**
 * Suspends until iconListFlow completes or the calling coroutine is cancelled.
 */
internal suspend fun DiyChangeIconFragment.collectIconList() {
    iconViewModel.iconListFlow
        .collect { res -> handleIconList(res) }
}
