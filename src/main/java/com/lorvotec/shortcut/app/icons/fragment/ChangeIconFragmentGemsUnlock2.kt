/*
 * Signals an unlock by emitting true on ThemeDetailActivity's shared unlockFlow.
 */
package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.app.detail.ThemeDetailActivity

suspend fun gemsUnlock2(){
    ThemeDetailActivity.unlockFlow.emit(true)
}
