/*
 * Feeds the values of three flows into a widget library list fragment, with type choosing how each
 * value is read. Type 0 takes a pair of a size ordinal and a new widget and puts the widget into
 * this tab's list just after the spacer and ad header items. Type 1 takes a Boolean that, when
 * true, reloads the fragment's data. Any other type takes a triple of load-more flag, end flag and
 * item list, applies that page to the adapter and sets whether load-more stays on. The casts
 * expect each emitter to send the shape matching its type, and a mismatch throws out of emit.
 */
package com.lorvotec.widget.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.lorvotec.widget.model.WidgetInfo
import kotlinx.coroutines.flow.FlowCollector
import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import nativead.SpaceItem

class WidgetLibraryCollector(val fragment: WidgetLibraryListFragment, val type: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val pair = value as Pair<*, *>
                // Pairs for other sizes are ignored, so each size tab reacts only to its own
                // widgets; e.g. a pair whose first is 2 is used only by the tab whose widgetSize
                // ordinal is 2.
                if ((pair.first as Number).toInt() == fragment.widgetSize.ordinal) {
                    // jump back to the top only when this tab is not the one currently shown
                    val scrollToTop = if (fragment.parentFragment is WidgetLibraryFragment) {
                        (fragment.parentFragment as WidgetLibraryFragment).binding.viewPager.currentItem != fragment.widgetSize.ordinal
                    } else {
                        false
                    }
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        val widget = pair.second as WidgetInfo
                        val rv = fragment.binding.rvWidgets
                        // Reading index 0 of an empty list throws, and the catch turns that into
                        // null so the header swap below is skipped.
                        val first = try {
                            adapter.data[0]
                        } catch (e: Exception) {
                            null
                        }
                        // the loading item is replaced by the spacing and ad header items
                        if (first is LoadMoreItem) {
                            adapter.removeAt(0)
                            adapter.addData(0, SpaceItem(33))
                            adapter.addData(1, AdPlaceholderItem(null))
                        }
                        if (scrollToTop) {
                            rv.scrollToPosition(0)
                        }
                        // An empty list gets the two header items built from scratch before the
                        // widget, so the widget still ends up at index 2.
                        if (adapter.data.size == 0) {
                            adapter.addData(SpaceItem(33))
                            adapter.addData(AdPlaceholderItem(null))
                            adapter.addData(widget)
                        } else {
                            // new widgets go right after the two header items
                            runCatching {
                                // If index 2 is out of range, e.g. a list holding a single item,
                                // runCatching drops the insert instead of crashing.
                                adapter.addData(2, widget)
                            }
                        }
                    }
                }
            }
            1 -> {
                if (value as Boolean) {
                    fragment.refreshData()
                }
            }
            else -> {
                val triple = value as Triple<*, *, *>
                fragment.libraryViewModel.hideLoading()
                // The triple holds, in order, whether this is an appended page, the end flag and
                // the items.
                val loadMore = triple.first as Boolean
                val end = triple.second as Boolean
                val datas = triple.third as List<Any>
                // An appended page is added after the current items; any other page replaces the
                // whole list.
                if (loadMore) fragment.adapter?.addData(datas) else fragment.adapter?.setList(datas)
                if (!end) fragment.adapter?.loadMoreModule?.loadMoreEnd() else fragment.adapter?.loadMoreModule?.let {
                    it.loadMoreComplete()
                }

                // With no activity, e.g. once the fragment is detached, the load-more toggle below
                // is not changed.
                fragment.activity?.run {
                    // Any failure reading the connectivity service counts as no network, which
                    // leaves load-more enabled.
                    val isAvailable: NetworkInfo? = try {
                        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                    } catch (e: Exception) {
                        null
                    }
                    // Load-more stays enabled while more pages are left or when offline. It is off
                    // only while connected at the last page, e.g. end=false and connected
                    // gives false.
                    fragment.adapter?.loadMoreModule?.isEnableLoadMore = end || isAvailable?.isConnected != true
                }
            }
        }
    }
}
