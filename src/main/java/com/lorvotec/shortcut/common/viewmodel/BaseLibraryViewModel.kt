/*
 * Builds paged feed lists that mix theme packs, widget groups, ads and spacer items.
 * BaseLibraryViewModel holds two offsets that addRecomend sends with its requests and overwrites
 * from each response, so calls must run one after another for paging to advance. API instances
 * come from createApi, which caches Retrofit-created ones by class name in ClientConfig.
 * addRecomend appends to the caller's list and returns false when no themes arrived or an error
 * was caught.
 */
package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.work.AppUtils
import app.themes.api.ThemePackApi
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.widget.api.WidgetApi
import com.lorvotec.widget.model.WidgetGroup
import nativead.LoadMoreItem
import nativead.NativeAdItem
import nativead.SpaceItem
import app.network.ClientConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseLibraryViewModel : ViewModel() {
    val appId = "YOUR_APP_ID"
    val channelId = "YOUR_CHANNEL_ID"
    /**
     * Theme-pack offset for the next fetch; replaced by the response's offset, or reset to 0 when
     * the request fails.
     */
    var pageIndex = 0
    /**
     * Offset sent with the widget request, updated the same way from the widget response.
     */
    var pageSize = 0

    /**
     * Switches to the IO dispatcher for the three-argument addRecomend below, always passing true
     * as its first argument.
     */
    suspend fun addRecommend(isStaticNeeded: Boolean, list: MutableList<Any>) = withContext(Dispatchers.IO) {
        addRecomend(true, isStaticNeeded, list)
    }
}

/** 先从缓存取接口实例，没有时由 Retrofit 创建并放入缓存 */
private inline fun <reified T> createApi(): T {
    // The fully qualified class name is the cache key.
    val name = T::class.java.name
    var service: Any? = ClientConfig.serviceCache?.get(name)
    if (service != null) return service as T
    try {
        service = ClientConfig.retrofit?.create(T::class.java)
        if (service != null) {
            ClientConfig.serviceCache?.put(name, service)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // A null service makes this cast throw, which the try around each call in addRecomend turns
    // into a null request.
    return service as T
}

/** 向列表追加推荐主题，并按条件穿插组件组 */
suspend fun BaseLibraryViewModel.addRecomend(
    isLibrary: Boolean, isLoadMore: Boolean, list: MutableList<Any>,
): Boolean {
    val themRequest = try {
        createApi<ThemePackApi>().fetchCategoryPacks(
            category = appId, offset = pageIndex, fetchSize = 12
        )
    } catch (e: Exception) {
        null
    }

    try {
        // Only a first library load with no theme response gets the spacer and ad; other calls add
        // nothing.
        if (themRequest == null && isLibrary && !isLoadMore) {
            list.add(SpaceItem(11))
            list.add(NativeAdItem())
            return false
        }

        val widgetRequest = try {
            createApi<WidgetApi>().getWidgetList(
                channelCategoryId = channelId,
                offset = pageSize,
                limit = 12
            )
        } catch (e: Exception) {
            null
        }

        // Both offsets are taken before any checks, so a failed request resets its offset to 0.
        pageIndex = themRequest?.data?.offset ?: 0
        pageSize = widgetRequest?.data?.offset ?: 0

        val themeList = themRequest?.data?.sections?.let { AppUtils.flattenThemePackItems(it).toMutableList() }
        val size = themeList?.size ?: 0

        if (themeList.isNullOrEmpty()) {
            return false
        }

        // Header items go in only on a first load: spacer, ad, spacer for the library; spacer and
        // load-more item otherwise.
        if (!isLoadMore) {
            if (isLibrary) {
                list.add(SpaceItem(11))
                list.add(NativeAdItem())
                list.add(SpaceItem())
            } else {
                list.add(SpaceItem())
                list.add(LoadMoreItem())
            }
        }

        themeList.shuffle()
        list.addAll(themeList)

        val widgetList = widgetRequest?.data?.sections?.let { AppUtils.flattenWidgetInfos(it).toMutableList() }
        // Widgets are interleaved only when both counts match and are a multiple of 6; e.g. 12
        // themes with 12 widgets qualify, 12 with 10 don't.
        if (size != widgetList?.size ?: 0) return true
        if (size % 6 != 0) return true
        widgetList?.shuffle()
        var startIndex = 0
        // Interleaving starts at the first Theme in the whole list, which on a load-more may be
        // from an earlier page.
        val themFirstIndex = list.indexOfFirst { it is Theme }
        if (widgetList != null) {
            var insertIndex = themFirstIndex
            // Each pass puts a 2-widget group 6 slots past insertIndex and a 4-widget group 7
            // past, then moves 8 ahead; 12 widgets take two passes.
            while (insertIndex < list.size && startIndex < widgetList.size) {
                // 插入N或M的widget组
                try {
                    var endIndex = startIndex + 2
                    if (endIndex <= widgetList.size) {
                        list.add(
                            insertIndex + 6, WidgetGroup(8888, widgetList.subList(startIndex, endIndex).toMutableList())
                        )
                        startIndex = endIndex
                    }
                    endIndex = startIndex + 4
                    if (endIndex <= widgetList.size) {
                        list.add(
                            insertIndex + 7, WidgetGroup(8889, widgetList.subList(startIndex, endIndex).toMutableList())
                        )
                        startIndex = endIndex
                    }
                    insertIndex = insertIndex + 8
                } catch (e: Exception) {
                    // An insert index past the list end throws here and ends interleaving, keeping
                    // groups already added.
                    e.printStackTrace()
                    break
                }
            }
        }
        return true
    } catch (e: Exception) {
        // A failure mid-build still gives a first library load its ad, possibly after items
        // already appended.
        if (isLibrary && !isLoadMore) {
            list.add(SpaceItem(11))
            list.add(NativeAdItem())
        }
        return false
    }
}
