/*
 * Routes the adapter library's load-more hook to onRefresh, so implementers write one method and
 * both paths run the same code.
 */
package listener

import com.chad.library.adapter.base.listener.OnLoadMoreListener

/**
 * A list's load-more callback under the name its implementers use: onLoadMore runs onRefresh.
 */
interface LoadMoreCallback : OnLoadMoreListener {
    fun onRefresh()

    override fun onLoadMore() = onRefresh()
}
