package com.lorvotec.shortcut.app.applist.viewmodel

import android.app.Dialog
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appinfo.AppInfo
import com.chad.library.adapter.base.g
import com.lorvotec.shortcut.app.applist.manager.AppListManager
import kotlinx.coroutines.flow.e2_2
import kotlinx.coroutines.flow.m2_2
import kotlinx.coroutines.launch

class AppListViewModel : ViewModel() {

    /**
     * setAppListManager must be called before any fetch or search, or this lateinit access throws.
     */
    private lateinit var appListManager: AppListManager
    var dialog: Dialog? = null
    var adapter: g<*, *>? = null

    val searchResults: e2_2<List<AppInfo>> = m2_2()
    val uiEvents: m2_2<Pair<AppInfo, Int>?> = m2_2()

    fun fetchAppList() {
        viewModelScope.launch {
            // This may return the cached list, so repeated fetches within the cache window do not
            // re-query the package manager.
            val appList = appListManager.loadAppList()
            searchResults.emit(appList)
        }
    }

    private suspend fun searchPkg(pkg: String?) {
        // 搜索过滤列表
        val appList = appListManager.loadAppList()
        val list = appList.filter { it.appName.contains(pkg ?: "", ignoreCase = true) }
        searchResults.emit(list)
    }

    // ------
    // Event
    // ------

    fun onTextChanged(s: CharSequence) {
        // 搜索过滤列表
        viewModelScope.launch {
            searchPkg(s.toString())
        }
    }

    fun onItemClick(adapter: g<*, *>, position: Int, itemPos: Int) {
        viewModelScope.launch {
            try {
                // A stale position or a non-AppInfo item throws here and is dropped, so no event
                // is emitted.
                val item = adapter.j[position] as AppInfo
                uiEvents.emit(Pair(item, itemPos))
            } catch (e: Exception) {
            }
        }
    }

    fun onLoading(loadingIV: CardView) {
        viewModelScope.launch {
            // collect never completes, so this coroutine lives until viewModelScope is cleared.
            // Each emission hides the view again.
            searchResults.collect {
                loadingIV.visibility = View.GONE
            }
        }
    }

    fun setAppListManager(appListManager: AppListManager) {
        this.appListManager = appListManager
    }
}
