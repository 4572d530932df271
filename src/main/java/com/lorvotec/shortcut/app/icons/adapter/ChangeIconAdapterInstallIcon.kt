/*
 * Hands the chosen icon to unlockFlow for its collectors.
 */
package com.lorvotec.shortcut.app.icons.adapter

import com.lorvotec.shortcut.app.icons.model.IconData

internal suspend fun ChangeIconAdapter.installIcon(itemData: IconData) {
    unlockFlow.emit(itemData)
}
