/*
 * Applies emitted values to the control-center library list, with mode choosing how a value is
 * read. Mode 0 takes one newly created LibraryControlCenterBean and inserts it below the header
 * rows. Any other mode takes the view model's Triple, refreshes or extends the adapter and updates
 * the load-more state.
 */
package business.mine

import android.content.Context
import android.net.ConnectivityManager
import app.ui.binding.ThemeLibraryBinding
import business.bean.LibraryControlCenterBean
import kotlinx.coroutines.flow.FlowCollector
import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import nativead.SpaceItem

class ControlCenterFlowCollector(
    private val mode: Int,
    private val fragment: ControlCenterLibraryFragment
) : FlowCollector<Any?> {

    /**
     * Same as the primary constructor with the arguments swapped.
     */
    constructor(fragment: ControlCenterLibraryFragment, mode: Int) : this(mode, fragment)


    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {// 控制创建成功
                val bean = value as LibraryControlCenterBean
                val adapter = fragment.adapter
                val binding = fragment.binding as ThemeLibraryBinding

                val rvList = binding.rvList
                val first = try {
                    (adapter.data[0])
                } catch (e: Exception) {
                    null
                }

                // A placeholder on top marks the empty state; it is swapped for the SpaceItem(33)
                // and LoadMoreItem headers that precede saved rows.
                if (first is AdPlaceholderItem) {
                    adapter.removeAt(0)
                    adapter.addData(0, SpaceItem(33))
                    adapter.addData(1, LoadMoreItem())
                }
                rvList.scrollToPosition(0)
                // Otherwise the bean goes to position 2, after the headers, so [AdPlaceholderItem]
                // becomes [SpaceItem, LoadMoreItem, bean]; if position 2 is out of range the
                // insert fails silently.
                if (adapter.data.size == 0) {
                    adapter.addData(SpaceItem(33))
                    adapter.addData(LoadMoreItem())
                    adapter.addData(bean)
                } else {
                    try {
                        adapter.addData(2, bean)
                    } catch (ignored: Throwable) {
                    }
                }

            }

            else -> {
                // The casts assume the shape emitted by ControlCenterLibraryViewModel.loadData;
                // any other value throws ClassCastException.
                val triple = value as Triple<*, *, *>
                fragment.shortcutViewModel.stopRefresh()
                val isLoadMore = triple.first as Boolean
                val hasNext = triple.second as Boolean
                val dataList = triple.third as List<Any>
                if (isLoadMore) {
                    fragment.adapter.addData(dataList)
                } else {
                    fragment.adapter.setList(dataList)
                }

                if (hasNext) {
                    fragment.adapter.loadMoreModule.loadMoreComplete()
                } else {
                    fragment.adapter.loadMoreModule.loadMoreEnd()
                }

                // When connected, load-more stays enabled only while hasNext is true; with no
                // network, or if the check throws, it is enabled anyway. Skipped when the fragment
                // is detached.
                fragment.activity?.let {
                    val networkInfo = try {
                        val manager = it.getSystemService(Context.CONNECTIVITY_SERVICE)
                        (manager as ConnectivityManager).activeNetworkInfo
                    } catch (e: Exception) {
                        null
                    }
                    if (networkInfo != null && networkInfo.isConnected) {
                        fragment.adapter.loadMoreModule.isEnableLoadMore = hasNext
                    } else {
                        fragment.adapter.loadMoreModule.isEnableLoadMore = true
                    }
                }
            }
        }
    }
}
