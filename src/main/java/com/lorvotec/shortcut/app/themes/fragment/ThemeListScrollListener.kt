/*
 * Drives two scroll-linked behaviours of ThemeListFragment's list. It collapses the activity's VIP
 * banner group on downward scroll and expands it on upward or zero scroll, and it flags a pending
 * ad once the ad row leaves view. When scrolling stops, the fragment is asked to show the ad if
 * ready.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.vip.GroupAnimHelper
import com.lorvotec.shortcut.common.subscribe.SubscribeManager

class ThemeListScrollListener(
    val fragment: ThemeListFragment
) : RecyclerView.OnScrollListener() {
    /**
     * Read once at construction, so the fragment must already be attached to a MainActivity.
     */
    val vipBannerGroup: Group = (fragment.activity as MainActivity).binding.groupVipBanner

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 直接引用 object 预热的单例
        GroupAnimHelper // ensure loaded

        // The banner only animates after loading finishes, with load-more Complete or End and the
        // loading view gone.
        if (fragment.themeAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Complete || fragment.themeAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
            if (fragment.commonViewModel.loadingView?.visibility == View.GONE) {
                if (dy > 0 && GroupAnimHelper.expanded) {
                    GroupAnimHelper.animate(vipBannerGroup, expand = false)
                } else if (dy <= 0 && !GroupAnimHelper.expanded) {
                    GroupAnimHelper.animate(vipBannerGroup, expand = true)
                }
            }
        }

        // 广告位离开视口时标记 adPending
        if (fragment.isAdded && fragment.isResumed && !SubscribeManager.isSubscribed() && !fragment.adPending) {
            fragment.layoutManager?.let { lm ->
                if (lm.findFirstVisibleItemPosition() > fragment.adPosition || lm.findLastVisibleItemPosition() < fragment.adPosition) {
                    fragment.adPending = true
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                fragment.showAdIfReady()
            }
        }
    }
}
