/*
 * Reacts to scrolling of the icon list, which must live inside MainActivity because the VIP banner
 * is taken from it when the listener is built. Stopping a scroll asks the fragment to try its ad,
 * and scrolling down prefetches ads unless the guide is showing. Once paging is complete or ended
 * and the footer is hidden, the VIP banner collapses on downward scrolls and expands on others.
 * For non-subscribers the fragment's pendingAd flag is set after the ad slot at adPosition leaves
 * the visible range.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MainBinding
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.vip.GroupAnimHelper
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import kotlinx.coroutines.launch

class IconListScrollListener(val fragment: IconListFragment) :
    RecyclerView.OnScrollListener() {
        /**
         * Read once at construction, and the cast throws if the host activity is not MainActivity.
         */
        val vipBanner: Group =
            (fragment.activity as MainActivity).binding.groupVipBanner

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    fragment.tryShowAd()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only downward scrolls trigger a prefetch, and each such scroll event launches one.
            if (dy > 0 && !IconsFragment.guideFlow.value) {
                fragment.lifecycleScope.launch {
                    AppState.prefetchAdsOnScroll()
                }
            }
            if (fragment.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Complete || fragment.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                if (fragment.listViewModel.footerView?.visibility == View.GONE && fragment.activity is MainActivity) {
                    // The expanded state is checked before animating, so the banner animates only
                    // when its state actually changes, not on every scroll event.
                    if (dy > 0 && GroupAnimHelper.expanded) {
                        GroupAnimHelper.animate(vipBanner, false)
                    } else if (dy <= 0 && !GroupAnimHelper.expanded) {
                        GroupAnimHelper.animate(vipBanner, true)
                    }
                }
            }
            // Once pendingAd is true this block does nothing more until something else clears the
            // flag.
            if (fragment.isAdded &&fragment.isResumed && !SubscribeManager.isSubscribed() && !fragment.pendingAd) {
                fragment.layoutManager?.let { layoutManager ->
                    if (layoutManager.findFirstVisibleItemPosition() > fragment.adPosition ||
                        layoutManager.findLastVisibleItemPosition() < fragment.adPosition
                    ) {
                        fragment.pendingAd = true
                    }
                }
            }
        }
    }
