/*
 * Emits true on unlockFlow, the same signal that unlockAllControlCenter sends.
 */
package com.lorvotec.shortcut.app.detail

internal suspend fun ThemeDetailActivity.unlockControlCenterItem() {
    ThemeDetailActivity.unlockFlow.emit(true)
}
