package com.lorvotec.shortcut.common.adapter

import com.lorvotec.shortcut.app.setting.MineFragmentNew

internal suspend fun LibraryAdapter.emitEmptySelection() {
    // Emits the same tab index to refreshFlow as emitMoreSelection.
    MineFragmentNew.Companion.refreshFlow.emit(getSourceTypeId())
}
