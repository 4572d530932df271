/*
 * Publishes installed icon names on ThemeSuccessActivity's shared iconSuccessFlow; the list may be
 * empty.
 */
package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.common.activity.ThemeSuccessActivity

suspend fun initObserves12113(resultIcon: List<String>){
    ThemeSuccessActivity.iconSuccessFlow.emit(resultIcon)
}
