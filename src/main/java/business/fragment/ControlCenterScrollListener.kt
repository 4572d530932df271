/*
 * Watches scrolling of the control-center list to drive the main screen's VIP banner. A change in
 * scroll state calls updateVipBanner, and a downward scroll launches onScrolledUpdate in the
 * fragment's lifecycle scope. Both paths act only when the fragment is hosted by MainActivity.
 */
package business.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.vip.GroupAnimHelper
import com.lorvotec.widget.fragment.WidgetsFragment
import kotlinx.coroutines.launch
import databinding.ActivityMainBinding

class ControlCenterScrollListener(val fragment: ControlCenterListFragment) : RecyclerView.OnScrollListener() {

    /**
     * The banner moves only when load-more is Complete or End and the shared loading view exists
     * and is GONE, so nothing animates while data is still loading.
     */
    fun updateVipBanner(fromScrolled: Boolean) {
        if (fragment.activity is MainActivity && (fragment.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Complete || fragment.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End)) {
            val loadingView = fragment.commonViewModel.loadingView
            if (loadingView != null && loadingView.visibility == View.GONE) {
                val groupVipBanner = ((fragment.activity as MainActivity).binding as ActivityMainBinding).groupVipBanner
                GroupAnimHelper.animate(groupVipBanner, fromScrolled)
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            // Passes true when scrolling stops and false when a drag starts, and the settling
            // state is ignored.
            RecyclerView.SCROLL_STATE_IDLE -> updateVipBanner(true)
            RecyclerView.SCROLL_STATE_DRAGGING -> updateVipBanner(false)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only a positive dy, which is downward scrolling, counts, and nothing is launched while
        // the widgets edit-guide flow holds true.
        if (fragment.activity is MainActivity && dy > 0 && !(WidgetsFragment.editGuideFlow.value as Boolean)) {
            fragment.lifecycleScope.launch {
                onScrolledUpdate()
            }
        }
    }
}
