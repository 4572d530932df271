/*
 * Sends true on GroupAnimHelper.eventFlow; it can only be called from a coroutine.
 */
package com.lorvotec.shortcut.app.vip

suspend fun closeVipHomeBanner() {
    GroupAnimHelper.eventFlow.emit(true)
}
