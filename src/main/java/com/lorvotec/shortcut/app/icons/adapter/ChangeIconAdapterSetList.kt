/*
 * Re-publishes the current selection count on iconFlow without changing the selection.
 */
package com.lorvotec.shortcut.app.icons.adapter

internal suspend fun ChangeIconAdapter.setListFlow() {
    iconFlow.emit(selectedIcons.size)
}
