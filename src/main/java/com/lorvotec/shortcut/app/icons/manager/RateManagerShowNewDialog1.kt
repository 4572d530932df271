/*
 * Sends false to RateGuideUtils.eventFlow; callers must run inside a coroutine.
 */
package com.lorvotec.shortcut.app.icons.manager

internal suspend fun emitDialogHidden() {
    RateGuideUtils.eventFlow.emit(false)
}
