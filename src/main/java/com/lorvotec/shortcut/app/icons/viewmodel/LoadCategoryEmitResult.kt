package com.lorvotec.shortcut.app.icons.viewmodel

import com.lorvotec.shortcut.app.icons.model.IconList
import com.lorvotec.shortcut.common.model.Result

/**
 * Emits the payload unchanged and publishes its sections as the load state. LoadCategoryFetch fills
 * in null data first.
 */
internal suspend fun IconsViewModel.LoadCategoryEmitResult(result: Result<IconList>) {
    dataState.value = LoadState.Success(result.data?.sections)
    dataFlow.emit(result.data)
}
