/*
 * Publishes the adapter's current selectedIcons collection to loadFlow without changing it.
 */
package com.lorvotec.shortcut.app.icons.adapter

suspend fun DiyChangeIconAdapter.cbClick() {
    loadFlow.emit(selectedIcons)
}
