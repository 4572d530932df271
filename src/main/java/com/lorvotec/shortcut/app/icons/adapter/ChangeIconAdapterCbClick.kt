package com.lorvotec.shortcut.app.icons.adapter

/**
 * Publishes the size of the whole current selection, not only the toggled icon.
 */
internal suspend fun ChangeIconAdapter.cbClick() {
    iconFlow.emit(selectedIcons.size)
}
