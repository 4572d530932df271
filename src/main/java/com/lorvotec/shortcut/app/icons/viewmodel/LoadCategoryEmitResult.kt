package com.lorvotec.shortcut.app.icons.viewmodel

import com.lorvotec.shortcut.app.icons.model.IconList
import com.lorvotec.shortcut.common.model.Result

/**
 * Emits the payload unchanged. LoadCategoryFetch fills in null data first.
 */
internal suspend fun IconsViewModel.LoadCategoryEmitResult(result: Result<IconList>) {
    dataFlow.emit(result.data)
}
