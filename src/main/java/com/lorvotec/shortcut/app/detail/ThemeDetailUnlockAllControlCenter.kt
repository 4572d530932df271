/*
 * Starts the unlock handling by emitting true on the shared unlockFlow.
 */
package com.lorvotec.shortcut.app.detail

internal suspend fun ThemeDetailActivity.unlockAllControlCenter() {
    ThemeDetailActivity.unlockFlow.emit(true)
}
