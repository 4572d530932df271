/*
 * Three FlowCollectors update a StickerLibraryFragment. The first applies pages of stickers to the
 * adapter and sets its load-more state. The second unlocks a widget when it receives true. The
 * third inserts each sticker it receives near the top of the list.
 */
package com.lorvotec.shortcut.app.sticker

import android.content.Context
import android.net.ConnectivityManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvotec.shortcut.app.sticker.model.Sticker
import kotlinx.coroutines.flow.FlowCollector
import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import nativead.SpaceItem

class StickerLibraryCollector(val fragment: StickerLibraryFragment) :
    FlowCollector<Triple<Boolean, Boolean, List<Sticker>>> {
    override suspend fun emit(value: Triple<Boolean, Boolean, List<Sticker>>) {
        fragment.commonViewModel.onDataLoaded()
        // A first page replaces the adapter list, and later pages append to it.
        val (isFirstPage, hasMore, newData) = value
        if (isFirstPage) {
            fragment.stickerAdapter.setList(newData)
        } else {
            fragment.stickerAdapter.addData(newData)
        }
        if (hasMore) {
            fragment.stickerAdapter.loadMoreModule.loadMoreComplete()
        } else {
            fragment.stickerAdapter.loadMoreModule.loadMoreEnd()
        }
        val activity = fragment.activity
        if (activity != null) {
            // A failure reading the connectivity service, or no active network, counts as
            // disconnected.
            val isConnected = runCatching {
                val systemService =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE)
                val connectivityManager = systemService as ConnectivityManager
                connectivityManager.activeNetworkInfo
            }.getOrNull()?.isConnected

            // Without a connection, load more stays enabled regardless of hasMore
            if (isConnected != true) {
                fragment.stickerAdapter.loadMoreModule.isEnableLoadMore = true
            } else {
                fragment.stickerAdapter.loadMoreModule.isEnableLoadMore = hasMore
            }
        }

    }
}

class StickerLibraryCollector2(val fragment: StickerLibraryFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.unlockWidget()
        }
    }
}

class StickerLibraryCollector3(val fragment: StickerLibraryFragment) : FlowCollector<Sticker> {
    override suspend fun emit(value: Sticker) {
        val stickerAdapter = fragment.stickerAdapter
        val binding = fragment.binding
        val rvSticker: RecyclerView = binding.rvSticker
        val index = 0
        // While position 0 holds a placeholder, it is swapped for a SpaceItem of 33 and a
        // LoadMoreItem, so that new stickers go at index 2, below those rows.
        val firstItem = runCatching { stickerAdapter.data?.get(index) }.getOrNull()
        if (firstItem is AdPlaceholderItem) {
            stickerAdapter.removeAt(index)
            stickerAdapter.addData(0, SpaceItem(33))
            stickerAdapter.addData(1, LoadMoreItem())
        }
        rvSticker.scrollToPosition(0)
        // On an empty adapter, the two rows are appended first, so the sticker still lands at
        // index 2.
        if (stickerAdapter.data.isEmpty()) {
            stickerAdapter.addData(SpaceItem(33))
            stickerAdapter.addData(LoadMoreItem())
            stickerAdapter.addData(value)
        } else {
            // If fewer than two rows exist, the addData failure is swallowed and the sticker is
            // not added.
            runCatching { stickerAdapter.addData(2, value) }
        }
    }
}
