/*
 * Suspends while the business view model loads data for the given key.
 */
package com.lorvotec.shortcut.app.detail

internal suspend fun ThemeDetailActivity.loadBusinessKey(key: String) {
    businessViewModel.loadData(key)
}
