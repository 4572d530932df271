/*
 * Suspends while collecting the icon view model's price flow, handing each value to a
 * ThemeDetailEventCollector built with 4.
 */
package com.lorvotec.shortcut.app.detail

internal suspend fun ThemeDetailActivity.collectPageBottomState() {
    iconViewModel.priceFlow
        .collect(ThemeDetailEventCollector(this, 4))
}
