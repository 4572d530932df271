/*
 * The class is sealed, so a when over it must cover all four cases. The three objects carry no
 * data, and only Success holds a page of stickers.
 */
package com.lorvotec.shortcut.app.sticker.viewmodel

/** What StickerListActivity shows for the sticker list. */
sealed class StickerListState {
    object Loading : StickerListState()

    object Error : StickerListState()

    object Empty : StickerListState()

    /** [stickers] is one page; with [isLoadMore] it is appended to the list, else it replaces it. */
    class Success(val stickers: List<Any>, val isLoadMore: Boolean) : StickerListState()
}
