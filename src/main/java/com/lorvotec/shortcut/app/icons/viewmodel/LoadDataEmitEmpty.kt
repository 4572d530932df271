/*
 * Emits an empty page that keeps isLoadMore, without changing dataState.
 */
package com.lorvotec.shortcut.app.icons.viewmodel

import com.lorvotec.shortcut.app.icons.model.IconList

internal suspend fun IconsViewModel.LoadDataEmitEmpty(isLoadMore: Boolean) {
    dataFlow.emit(IconList(isLoadMore, false, ArrayList()))
}
