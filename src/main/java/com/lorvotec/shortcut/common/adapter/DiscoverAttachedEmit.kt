package com.lorvotec.shortcut.common.adapter

import com.lorvotec.shortcut.app.setting.MineFragment

private suspend fun LibraryAdapter.emitDiscoverSelection() {
    // Emits on dismissFlow, while the empty and more selections use refreshFlow.
    MineFragment.Companion.dismissFlow.emit(sourceTypeId to widgetSize)
}
