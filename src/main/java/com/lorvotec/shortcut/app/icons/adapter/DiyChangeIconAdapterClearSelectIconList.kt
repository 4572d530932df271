/*
 * Empties the selection, emits the now-empty selectedIcons on loadFlow, then redraws every row.
 */
package com.lorvotec.shortcut.app.icons.adapter

suspend fun DiyChangeIconAdapter.clearSelectIconList() {
    selectedIcons.clear()
    loadFlow.emit(selectedIcons)
    notifyDataSetChanged()
}
