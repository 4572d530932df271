/*
 * Sends true to RateGuideUtils.eventFlow; emitDialogHidden is its counterpart sending false.
 */
package com.lorvotec.shortcut.app.icons.manager

internal suspend fun emitDialogShown() {
    RateGuideUtils.eventFlow.emit(true)
}
