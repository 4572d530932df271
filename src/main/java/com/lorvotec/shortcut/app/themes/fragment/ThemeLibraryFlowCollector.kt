/*
 * Collects flow values for ThemeLibraryFragment in one of three ways chosen by mode. Mode 0
 * inserts a newly saved Theme at the top of the library list, 1 unlocks a widget when a
 * first-launch flag is true, and any other mode applies a batch of loaded items and updates the
 * load-more state. Mode 0 builds the row layout that ThemeLibraryClickListener takes apart when
 * the last saved theme is deleted.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.ui.binding.ThemeLibraryBinding
import com.lorvotec.shortcut.app.themes.model.LibraryTheme
import com.lorvotec.shortcut.app.themes.model.Theme
import kotlinx.coroutines.flow.FlowCollector
import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import nativead.SpaceItem

class ThemeLibraryFlowCollector(
    val themeLibraryFragment: ThemeLibraryFragment,
    val mode: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val fragment = themeLibraryFragment
        when (mode) {
            0 -> {
                val theme = value as Theme
                val adapter = fragment.adapter
                val recyclerView = (fragment.binding as ThemeLibraryBinding).rvList
                // An empty library shows only the placeholder; the first saved theme replaces it
                // with SpaceItem and LoadMoreItem header rows, so themes start at index 2.
                if (adapter.data.getOrNull(0) is AdPlaceholderItem) {
                    adapter.removeAt(0)
                    adapter.addData(0, SpaceItem(33))
                    adapter.addData(1, LoadMoreItem())
                }
                recyclerView.scrollToPosition(0)

                if (adapter.data.size == 0) {
                    adapter.addData(SpaceItem(33))
                    adapter.addData(LoadMoreItem())
                    adapter.addData(LibraryTheme(theme))
                } else {
                    try {
                        // Inserting into [Space, LoadMore, A] gives [Space, LoadMore, new, A];
                        // with fewer than two rows the insert throws and the theme is not added.
                        adapter.addData(2, LibraryTheme(theme))
                    } catch (e: Throwable) {
                    }
                }
            }

            1 -> {
                val isFirstLaunchApp = value as Boolean
                if (isFirstLaunchApp) {
                    fragment.unlockWidget()
                }
            }

            else -> {
                // The value is a Triple of a first flag, a second flag and an item list. Null
                // items are filtered out, and a true first flag appends the items while false
                // replaces the whole list.
                val (isRefresh, isEnd, list) = value as Triple<*, *, *>
                fragment.commonViewModel.hideLoading()
                val refresh = isRefresh as Boolean
                val end = isEnd as Boolean
                val items = list as List<*>
                val adapter = fragment.adapter
                if (refresh) {
                    adapter.addData(items.filterNotNull())
                } else {
                    adapter.setList(items.filterNotNull())
                }

                if (end) {
                    adapter.loadMoreModule.loadMoreComplete()
                } else {
                    adapter.loadMoreModule.loadMoreEnd()
                }
                val context: Context? = fragment.activity
                if (context != null) {
                    val networkInfo: NetworkInfo? = try {
                        (context.getSystemService("connectivity") as? ConnectivityManager)?.activeNetworkInfo
                    } catch (e: Exception) {
                        null
                    }
                    // With no active or connected network, load-more stays enabled; when
                    // connected, it follows the second flag.
                    if (networkInfo == null || !networkInfo.isConnected) {
                        adapter.loadMoreModule.isEnableLoadMore = true
                    } else {
                        adapter.loadMoreModule.isEnableLoadMore = end
                    }
                }
            }
        }
    }
}
