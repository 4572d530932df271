package com.lorvotec.shortcut.common.viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The success screen's recommendation list. LoadDataCoroutine emits each page on [dataFlow] as
 * (isLoadMore, whether recommendations were added, rows).
 */
class LibrarySuccessViewModel : BaseLibraryViewModel() {
    val dataFlow = MutableSharedFlow<Triple<Boolean, Boolean, MutableList<Any>>>()
}
