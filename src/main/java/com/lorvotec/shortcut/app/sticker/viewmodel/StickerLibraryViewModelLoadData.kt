/*
 * Builds one page of sticker library items and emits it through stateFlow together with the result
 * of addRecommend. A first load reads the saved stickers on the IO dispatcher and lists them in
 * reverse stored order. A load-more starts from an empty list.
 */
package com.lorvotec.shortcut.app.sticker.viewmodel

import com.lorvotec.shortcut.app.sticker.StickerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import nativead.SpaceItem

internal suspend fun StickerLibraryViewModel.loadData(isLoadMore: Boolean) {
    val mList = ArrayList<Any>()
    if (!isLoadMore) {
        withContext(Dispatchers.IO) {
            val list = StickerHelper.loadStickerList()
            if (!list.isNullOrEmpty()) {
                mList.addAll(list)
                mList.reverse()
            }
        }
        if (mList.isEmpty()) {
            // Khi nào cho show AdPlaceHolder ở vị trí đầu.
            mList.add(AdPlaceholderItem(null))
        } else { // 有历史数据
            // Saved stickers get a spacer and a load-more row at the top of the list.
            mList.add(0, SpaceItem(33))
            mList.add(1, LoadMoreItem())
        }
    }
    // The emitted triple holds the load-more flag, addRecommend's result and the item list.
    addRecommend(isLoadMore, mList).let {
        stateFlow.emit(Triple(isLoadMore, it, mList))
    }
}
