/*
 * Suspends while collecting the companion themeEventFlow, forwarding each event to a
 * ThemeDetailEventCollector built with 3.
 */
package com.lorvotec.shortcut.app.detail

internal suspend fun ThemeDetailActivity.observeRefreshFlow() {
    ThemeDetailActivity.themeEventFlow
        .collect(ThemeDetailEventCollector(this, 3))
}
