/*
 * Sends the current selectedIcons to loadFlow, as cbClick and setList also do.
 */
package com.lorvotec.shortcut.app.icons.adapter

suspend fun DiyChangeIconAdapter.initListenerEmit() {
    loadFlow.emit(selectedIcons)
}
