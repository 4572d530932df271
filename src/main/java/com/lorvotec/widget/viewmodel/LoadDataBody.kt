/*
 * Builds one page of list items and emits it with the load-more flag and the result of
 * addRecommend.
 */
package com.lorvotec.widget.viewmodel

import com.lorvotec.widget.model.WidgetSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import nativead.SpaceItem

internal suspend fun WidgetLibraryViewModel.loadDataBody(isLoadMore: Boolean, widgetSize: WidgetSize) {
    val list = mutableListOf<Any>()
    if (!isLoadMore) {
        withContext(Dispatchers.IO) {
            addCacheBody(widgetSize, list)
        }
        // An empty cache gives one ad placeholder; otherwise a spacer and a load-more row go
        // before the cached widgets.
        if (list.isEmpty()) {
            list.add(AdPlaceholderItem(null))
        } else {
            list.add(0, SpaceItem(33))
            list.add(1, LoadMoreItem())
        }
    }

    val hasMore = addRecommend(isLoadMore, list)
    eventFlow.emit(Triple(isLoadMore, hasMore, list))
}
