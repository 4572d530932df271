package com.lorvotec.shortcut.app.detail

/**
 * Suspends until refreshFlow completes or the calling coroutine is cancelled.
 */
internal suspend fun ThemeDetailActivity.observeRefreshFlow() {
    refreshFlow
        .collect(ThemeDetailEventCollector(this, 3))
}
