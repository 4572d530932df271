/*
 * Fills a new list through addRecomend, then emits isLoadMore, addRecomend's result and the list
 * together as one Triple.
 */
package com.lorvotec.shortcut.common.viewmodel

suspend fun LibrarySuccessViewModel.LoadDataCoroutine(
    isLoadMore: Boolean
) {
    val data: MutableList<Any> = arrayListOf()
    val hasRecomend =
        addRecomend(false, isLoadMore, data)

    dataFlow.emit(Triple(isLoadMore, hasRecomend, data))
}
