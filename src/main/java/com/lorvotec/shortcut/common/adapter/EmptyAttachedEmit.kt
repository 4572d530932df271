package com.lorvotec.shortcut.common.adapter

import com.lorvotec.shortcut.app.setting.MineFragment

private suspend fun LibraryAdapter.emitEmptySelection() {
    // Emits the same pair to refreshFlow as emitMoreSelection.
    MineFragment.Companion.refreshFlow.emit(sourceTypeId to widgetSize)
}
