/*
 * Loads one page of up to 20 icons for a category, using selectedIndex as the paging offset, and
 * emits it on the main dispatcher. The service lookup matches LoadCategoryFetch, and the response
 * is normalized the same way. The page's flattened items then decide hasLoadMore, and its offset
 * becomes the start of the next request. Failures emit an empty page instead.
 */
package com.lorvotec.shortcut.app.icons.viewmodel

import androidx.work.AppUtils
import app.network.ClientConfig
import com.lorvotec.shortcut.app.icons.api.IconApi
import com.lorvotec.shortcut.app.icons.model.IconList
import com.lorvotec.shortcut.common.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IconsViewModel.LoadDataFetch(isLoadMore: Boolean, category: String) {
    try {
        // A fresh load restarts at offset 0, while a load-more continues from the offset stored by
        // the last success.
        if (!isLoadMore) selectedIndex = 0

        // Reuse the cached service instance or create it from Retrofit
        val name = IconApi::class.java.name
        var service: Any? = ClientConfig.serviceCache?.get(name)
        val api = if (service != null) {
            service as IconApi
        } else {
            try {
                service = ClientConfig.retrofit?.create(IconApi::class.java)
                if (service != null) {
                    ClientConfig.serviceCache?.put(name, service)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            service as IconApi
        }
        val result: Result<IconList> = api.fetchIcons(category, selectedIndex, 20)
        result.apply {
            if (data == null) {
                data = IconList(isLoadMore, false, ArrayList())
            } else {
                if (data?.sections == null) {
                    data?.sections = ArrayList()
                }
            }
            val items = data?.sections?.let { sections ->
                AppUtils.flattenIconItems(sections)
            } ?: emptyList()
            data?.isLoadMore = isLoadMore
            // More pages are assumed while this page has items, so sections that hold no items
            // give false.
            data?.hasLoadMore = items.isNotEmpty()
            selectedIndex = data?.offset ?: -1
            withContext(Dispatchers.Main) {
                LoadDataEmitResult(result)
            }
        }
    } catch (e: Exception) {
        // Keep the offset of the page that did not load, never below 0, so the next load requests it again.
        if (selectedIndex < 0) {
            selectedIndex = 0
        }
        withContext(Dispatchers.Main) {
            // The empty page keeps isLoadMore and reports hasLoadMore false.
            LoadDataEmitEmpty(isLoadMore)
        }
    }
}
