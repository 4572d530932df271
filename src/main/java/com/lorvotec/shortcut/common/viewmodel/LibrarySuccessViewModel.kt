package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The success screen's recommendation list. LoadDataCoroutine emits each page on [dataFlow] as
 * (isLoadMore, whether recommendations were added, rows).
 */
class LibrarySuccessViewModel : BaseLibraryViewModel() {
    val dataFlow = MutableSharedFlow<Triple<Boolean, Boolean, MutableList<Any>>>()

    /** Set by the success screen; false once its list has been set up. */
    @set:JvmName("assignUpdateFlag")
    var updateFlag = false

    fun setUpdateFlag(value: Boolean) {
        updateFlag = value
    }

    /** Loads one page in viewModelScope; the result arrives on [dataFlow]. */
    fun loadData(isLoadMore: Boolean) {
        viewModelScope.launch { LoadDataCoroutine(isLoadMore) }
    }
}
