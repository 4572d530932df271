package com.lorvotec.shortcut.common.adapter

import com.lorvotec.shortcut.app.setting.MineFragment

private suspend fun LibraryAdapter.emitMoreSelection() {
    // Emits the same pair to refreshFlow as emitEmptySelection.
    MineFragment.Companion.refreshFlow.emit(sourceTypeId to widgetSize)
}
