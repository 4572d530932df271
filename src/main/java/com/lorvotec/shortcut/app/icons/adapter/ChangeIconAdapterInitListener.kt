/*
 * Sends the selected flag and nullable icon together as one dismissFlow pair.
 */
package com.lorvotec.shortcut.app.icons.adapter

import com.lorvotec.shortcut.app.icons.model.IconData

internal suspend fun ChangeIconAdapter.emitDismiss(selected: Boolean, itemData: IconData?) {
    dismissFlow.emit(Pair(selected, itemData))
}
