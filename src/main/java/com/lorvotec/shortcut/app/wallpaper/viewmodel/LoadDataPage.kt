/*
 * Builds one page of wallpaper items and emits it on the view model's data flow, paired with the
 * load-more flag and the recommendation result.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import com.lorvotec.shortcut.common.ad.AdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import nativead.SpaceItem

suspend fun loadDataPage(vm: WallpaperLibraryViewModel, isLoadMore: Boolean) {
    val unlockedList = mutableListOf<Any>()

    if (!isLoadMore) {
        withContext(Dispatchers.IO) {
            addCacheItems(unlockedList)
        }

        // On a first page, an empty cache yields only an ad placeholder; otherwise a spacer and a
        // load-more item go first.
        if (unlockedList.isEmpty()) {
            unlockedList.add(AdPlaceholderItem(null))
        } else {
            AdManager.showSlotWithPlacement("WallpaperSetNative", "right_top")
            unlockedList.add(0, SpaceItem(33))
            unlockedList.add(1, LoadMoreItem())
        }
    }

    val hasData = vm.addRecommend(isLoadMore, unlockedList)
    vm.dataFlow.emit(Triple(isLoadMore, hasData, unlockedList))
}
