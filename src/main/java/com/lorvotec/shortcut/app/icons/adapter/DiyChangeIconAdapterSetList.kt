/*
 * Emits selectedIcons, unchanged, to loadFlow; nothing in the selection is modified here.
 */
package com.lorvotec.shortcut.app.icons.adapter

suspend fun DiyChangeIconAdapter.setList() {
    loadFlow.emit(selectedIcons)
}
