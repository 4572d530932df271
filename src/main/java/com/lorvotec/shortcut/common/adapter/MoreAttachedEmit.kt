package com.lorvotec.shortcut.common.adapter

import com.lorvotec.shortcut.app.setting.MineFragmentNew

internal suspend fun LibraryAdapter.emitMoreSelection() {
    // Emits the same tab index to refreshFlow as emitEmptySelection.
    MineFragmentNew.Companion.refreshFlow.emit(getSourceTypeId())
}
