/*
 * Empties the selection, emits zero on iconFlow, then redraws all rows.
 */
package com.lorvotec.shortcut.app.icons.adapter

internal suspend fun ChangeIconAdapter.clearSelectIconList() {
    selectedIcons.clear()
    iconFlow.emit(selectedIcons.size)
    notifyDataSetChanged()
}
