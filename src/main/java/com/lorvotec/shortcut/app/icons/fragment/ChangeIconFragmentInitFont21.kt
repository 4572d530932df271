/*
 * Forwards the chosen font by emitting it on ChangeIconFragment's shared eventFlow, suspending if
 * emit must wait.
 */
package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.app.font.model.CoolFontResource

suspend fun initFont21(font: CoolFontResource){
    ChangeIconFragment.eventFlow.emit(font)
}
