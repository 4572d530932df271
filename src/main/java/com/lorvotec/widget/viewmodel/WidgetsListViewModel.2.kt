package com.lorvotec.widget.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class WidgetsListViewModel: ViewModel() {
    private val categoryFlow = MutableSharedFlow<Any>()
    val categories = categoryFlow.asSharedFlow()
    val defaultCategory = "widget_new"
    var page = 0

    suspend fun loadCategory() {
        // Loading runs on the IO dispatcher, so callers may invoke these from the main thread.
        withContext(Dispatchers.IO) {
            loadCategoryTask()
        }
    }

    suspend fun loadData(category: String, loadMore: Boolean) {
        withContext(Dispatchers.IO) {
            loadDataTask(loadMore, category)
        }
    }
}
