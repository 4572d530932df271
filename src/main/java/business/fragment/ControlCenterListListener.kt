/*
 * Routes the list's refresh, load-more and item-click callbacks back into the owning
 * ControlCenterListFragment. Refresh and load-more both call the fragment's loadData, and a click
 * is debounced against the fragment's lastClickTime, logged, and turned into an intent that opens
 * ControlCenterPreviewActivity for the tapped item.
 */
package business.fragment

import androidx.work.impl.model.startActivitySafelyFromFragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import business.bean.ControlCenterItem
import business.preview.ControlCenterPreviewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener as ItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener as LoadMoreListener
import analytics.AnalyticsLogger
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener

class ControlCenterListListener(val fragment: ControlCenterListFragment) :
    RefreshListener, LoadMoreListener, ItemClickListener {

    override fun onLoadMore() {
        // Passing true here and false in onRefresh is the only difference between the two loading
        // paths.
        fragment.loadData(true)
    }

    override fun onRefresh() {
        fragment.loadData(false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A detached fragment has no activity to start the preview from, so the click is dropped
        // before lastClickTime is touched.
        if (fragment.activity == null) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore clicks that follow the previous one within a second
        if (currentTimeMillis - fragment.lastClickTime < 1000L) {
            return
        }
        // Kept on the fragment so the window spans all clicks: clicks at 5000 and 5600 ms keep
        // only the first, and one at 6000 ms is accepted because the gap is not under 1000.
        fragment.lastClickTime = currentTimeMillis
        val item = adapter.data[position]
        // Other item types are skipped, but lastClickTime has already been updated for them.
        if (item is ControlCenterItem) {
            val bundle = Bundle()
            bundle.putString("name", item.title)
            bundle.putString("tab", fragment.themeTab)
            AnalyticsLogger.logLayoutEvent("theme_control_center", "click", bundle)
            val activity = fragment.requireActivity()
            val from = fragment.themeTab
            val intent = Intent(activity, ControlCenterPreviewActivity::class.java)
            intent.putExtra("extra_control_center_preview_item", item)
            com.google.android.play.core.appupdate.c_2.o(intent, from)
            startActivitySafelyFromFragment(fragment, intent)
        }
    }
}
