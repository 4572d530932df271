package com.lorvotec.shortcut.app.icons.viewmodel

import com.lorvotec.shortcut.app.icons.model.IconList

/**
 * Failure fallback: an error state and an empty section list with both flags false.
 */
internal suspend fun IconsViewModel.LoadCategoryEmitEmpty() {
    dataState.value = LoadState.Error
    dataFlow.emit(IconList(false, false, ArrayList()))
}
