/*
 * Emits true on ThemeDetailActivity's purchaseFlow; initObserves12 calls it after publishing icon
 * names.
 */
package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.app.detail.ThemeDetailActivity

suspend fun initObserves12114(){
    ThemeDetailActivity.purchaseFlow.emit(true)
}
