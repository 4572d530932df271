/*
 * Suspends to emit true on ThemeDetailActivity.unlockFlow.
 */
package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.app.detail.ThemeDetailActivity

private suspend fun unlockEmitter(){
    ThemeDetailActivity.unlockFlow.emit(true)
}
