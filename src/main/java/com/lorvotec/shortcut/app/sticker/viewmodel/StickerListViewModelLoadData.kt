package com.lorvotec.shortcut.app.sticker.viewmodel

import androidx.work.impl.model.app
import androidx.work.AppUtils
import com.bumptech.glide.Glide
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.app.sticker.model.StickerList
import com.lorvotec.shortcut.common.utils.AppCoroutines
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.api.WidgetApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ClientConfig

// 获取一个按分类的列表数据
internal suspend fun StickerListViewModel.loadData(isLoadMore: Boolean) {
    val requestedIndex = if (isLoadMore) pageIndex else 0
    try {
        if (!isLoadMore) {
            // A fresh load restarts paging at offset 0.
            pageIndex = 0
        }
        val response = ClientConfig.getApi<WidgetApi>().getStickerList(
            pageIndex,
            20
        )
        // Normalised so the emitted list and its sections are never null.
        if (response.data == null) {
            response.data = StickerList(isLoadMore, false, arrayListOf())
        } else {
            if (response.data?.sections == null) {
                response.data?.sections = arrayListOf()
            }
        }
        val list = response.data?.sections?.let {
            AppUtils.flattenStickerItems(it).filterIsInstance<Sticker>()
        } ?: emptyList()
        //本地缓存
        preloadStickers(
            list,
            SystemUtils.dpToPxFloat(140).toInt()
        )

        response.data?.isLoadMore = isLoadMore
        // Paging counts as finished once a page returns no stickers.
        response.data?.hasLoadMore = list.isNotEmpty()
        // The next request uses the server's offset; a missing offset becomes -1.
        pageIndex = response.data?.offset ?: -1
        withContext(Dispatchers.Main) {
            stateFlow.emit(response.data)
        }
    } catch (e: Exception) {
        // On failure, keep the offset of the request that failed so the next load-more retries it.
        pageIndex = requestedIndex
        withContext(Dispatchers.Main) {
            stateFlow.emit(
                StickerList(isLoadMore, false, arrayListOf())
            )
        }
    }
}

// Downloads the first highlight image of each sticker into the image cache
private fun StickerListViewModel.preloadStickers(list: List<Sticker>, size: Int) {
    // Runs in the app scope, so loadData emits without waiting for the downloads.
    AppCoroutines.appScope.launch {
        for (sticker in list) {
            val url = sticker.highlightContent?.hlConfigs?.getOrNull(0)?.url
            if (!url.isNullOrEmpty()) {
                val application = app
                try {
                    Glide.with(application).asFile().skipMemoryCache(true).load(url).submit(size, size).get()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/**
 * The pages [loadData] emits, as list states: a first page with no stickers is Empty, any other
 * page (a failed one comes as an empty page) is Success.
 */
@Suppress("UNCHECKED_CAST")
val StickerListViewModel.stickerState: kotlinx.coroutines.flow.Flow<StickerListState>
    get() = kotlinx.coroutines.flow.flow {
        (this@stickerState.flow as kotlinx.coroutines.flow.SharedFlow<StickerList?>).collect { page ->
            val stickers = page?.sections?.let { AppUtils.flattenStickerItems(it) } ?: arrayListOf()
            val isLoadMore = page?.isLoadMore ?: false
            emit(
                if (stickers.isEmpty() && !isLoadMore) StickerListState.Empty
                else StickerListState.Success(stickers, isLoadMore)
            )
        }
    }

/** Loads a page on Dispatchers.IO; the result arrives through [stickerState]. */
suspend fun StickerListViewModel.loadStickers(isLoadMore: Boolean) {
    withContext(Dispatchers.IO) { loadData(isLoadMore) }
}
