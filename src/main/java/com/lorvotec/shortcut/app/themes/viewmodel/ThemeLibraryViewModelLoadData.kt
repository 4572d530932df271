/*
 * Builds library items and emits them on dataFlow as a Triple with the load-more flag.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import nativead.SpaceItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThemeLibraryViewModel.loadDataRun(isLoadMore: Boolean) {
  val list = mutableListOf<Any>()
  // Only first loads read the cache; load-more starts from an empty list.
  if (!isLoadMore) {
    withContext(Dispatchers.IO) { addCacheTo(list) }
    // With no cache, a lone ad placeholder is shown; otherwise a spacer and a load-more row lead.
    if (list.isEmpty()) {
      list.add(AdPlaceholderItem(null))
    } else {
      list.add(0, SpaceItem(33))
      list.add(1, LoadMoreItem())
    }
  }
  dataFlow.emit(Triple(isLoadMore, addRecommend(isLoadMore, list), list))
}
