/*
 * Fetches widget lists from WidgetApi on the IO dispatcher and publishes each result, or an empty
 * WidgetsListBean on failure, through one shared flow on the main dispatcher. The category load
 * and the paged data load both emit into that same flow, so collectors tell them apart only by the
 * isLoadMore and hasLoadMore flags. The page field carries the paging position between loadData
 * calls.
 */
package com.lorvotec.widget.viewmodel

import androidx.lifecycle.ViewModel
import androidx.work.AppUtils
import app.network.ClientConfig
import com.lorvotec.widget.model.WidgetsListBean
import com.lorvotec.widget.api.WidgetApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class WidgetsListViewModel: ViewModel() {
    /**
     * The flow has no replay, so a result emitted while nothing is collecting is dropped.
     */
    private val categoryFlow = MutableSharedFlow<WidgetsListBean?>()
    val categories = categoryFlow.asSharedFlow()
    val defaultCategory = "widget_new"
    var page = 0

    suspend fun loadCategory() {
        withContext(Dispatchers.IO) {
            loadCategoryTask()
        }
    }

    suspend fun loadData(category: String, loadMore: Boolean) {
        withContext(Dispatchers.IO) {
            loadDataTask(category, loadMore)
        }
    }

    private suspend fun loadCategoryTask() {
        try {
            val data = ClientConfig.getApi<WidgetApi>()
                .getCategoryWidgets(defaultCategory, 0, 100)
            // A missing body or missing sections becomes an empty list, so collectors get non-null
            // sections.
            if (data.data == null) {
                data.data = WidgetsListBean(false, false, arrayListOf())
            } else {
                if (data.data?.sections == null) {
                    data.data?.sections = arrayListOf()
                }
            }
            // The category list is one fixed request of up to 100 entries, so both paging flags
            // stay false.
            data.data?.isLoadMore = false
            data.data?.hasLoadMore = false
            withContext(Dispatchers.Main) {
                categoryFlow.emit(data.data)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                categoryFlow.emit(WidgetsListBean(false, false, arrayListOf()))
            }
        }
    }

    private suspend fun loadDataTask(key: String, isLoadMore: Boolean) {
        // A fresh load restarts from zero; a load-more call reuses the offset stored by the
        // previous call.
        if (!isLoadMore) {
            page = 0
        }
        try {
            val data = ClientConfig.getApi<WidgetApi>()
                .getWidgets(key, page, 20)
            if (data.data == null) {
                data.data = WidgetsListBean(isLoadMore, false, arrayListOf())
            } else {
                if (data.data?.sections == null) {
                    data.data?.sections = arrayListOf()
                }
            }
            val realData = data.data
            val iconList = realData?.sections?.let { AppUtils.flattenWidgetInfos(it).toMutableList() } ?: arrayListOf()
            data.data?.isLoadMore = isLoadMore
            // Paging continues only while the flattened response still has entries; an empty page
            // ends it.
            data.data?.hasLoadMore = iconList.isNotEmpty()
            // The server's offset becomes the next request's offset, so 40 makes the next
            // load-more request 40, and a missing offset stores -1.
            page = data.data?.offset ?: -1
            withContext(Dispatchers.Main) {
                categoryFlow.emit(data.data)
            }
        } catch (e: Exception) {
            // A failed request keeps the offset so the same page is requested again, never below
            // zero; 40 stays 40, -1 becomes 0.
            page = if (page >= 0) page else 0
            withContext(Dispatchers.Main) {
                categoryFlow.emit(WidgetsListBean(isLoadMore, false, arrayListOf()))
            }
        }
    }
}
