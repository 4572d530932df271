/*
 * Sends the adapter's source type id into MineFragmentNew's dismissFlow from a coroutine.
 */
package com.lorvotec.shortcut.common.adapter

import com.lorvotec.shortcut.app.setting.MineFragmentNew

internal suspend fun LibraryAdapter.emitDiscoverSelection() {
    MineFragmentNew.Companion.dismissFlow.emit(getSourceTypeId())
}
