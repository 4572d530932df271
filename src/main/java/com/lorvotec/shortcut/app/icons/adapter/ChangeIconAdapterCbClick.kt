package com.lorvotec.shortcut.app.icons.adapter

/**
 * Publishes the whole current selection, not only the toggled icon.
 */
internal suspend fun ChangeIconAdapter.cbClick() {
    iconFlow.emit(selectedIcons)
}
