/*
 * Shows one theme category in a three-column grid that loads more pages, supports pull-to-refresh
 * and keeps one ad slot inside the list. onViewCreated reads the tab position and category API
 * from the arguments, then loadData asks ThemesViewModel for the first page on the IO dispatcher.
 * Results and subscription events come back through ThemeListCollector, and updateThemeList
 * rebuilds the adapter list with an optional promo row and an ad placeholder at adPosition. Later,
 * onResume sets adPending and calls showAdIfReady, and refreshAdItem swaps the placeholder for a
 * loaded ad while that slot is on screen.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.impl.model.u
import business.detail.ItemSpanSizeLookup
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.DeferredTask
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.themes.adapter.ThemeListAdapter2
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.viewmodel.ThemesViewModel
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseFragment
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import com.lorvotec.shortcut.common.viewmodel.ThemeFlowNativeBannerViewModel
import app.ui.binding.EmptyHintBaseBinding
import app.ui.binding.FragmentThemeListBinding
import app.ui.binding.LoadingBinding
import app.ui.binding.MainBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nativead.AdPlaceholderItem
import nativead.NativeAdBean
import promo.PromoAppItem

class ThemeListFragment : BaseFragment<FragmentThemeListBinding>() {
    private val themeViewModel: ThemesViewModel by viewModels()
    val commonViewModel: CommonViewModel by viewModels()
    val sharedViewModel: ThemeFlowNativeBannerViewModel by activityViewModels()
    private val subscribeViewModel: CommonViewModel2 by activityViewModels()
    
    /**
     * Stays null until initData builds it; refreshAdItem returns early while it is null.
     */
    var layoutManager: GridLayoutManager? = null
    /**
     * While true, onResume does not try to show an ad.
     */
    var firstLoad = true
    /**
     * Tab index from the "theme_pos" argument; only tab 0 gets the promo row.
     */
    var themePosition: Int = 0
    var themeCategoryApi: String? = null
    
    /**
     * Created on first use with the activity-scoped banner view model, so it must not be touched
     * before the fragment is attached.
     */
    val themeAdapter: ThemeListAdapter2 by lazy {
        ThemeListAdapter2(sharedViewModel, "theme")
    }
    
    /**
     * Adapter index of the ad slot; -1 until updateThemeList places the placeholder.
     */
    var adPosition = -1
    var lastLoadTime = 0L
    /**
     * Set in onResume so refreshAdItem may replace a NativeAdBean that is already shown, and
     * cleared once a new ad is placed.
     */
    var adPending = false
    
    companion object {
        // Merges the themes into one list and adds an ad slot after the sixth item or at the end
        fun updateThemeList(
            fragment: ThemeListFragment,
            themes: ArrayList<Theme>? = null,
            result: List<Any?>? = null,
        ) {
            val combined = ArrayList<Any>()
            if (!themes.isNullOrEmpty()) {
                combined.addAll(themes)
            }
            // Only Theme entries are taken from result, so old promo rows, placeholders and ads
            // are dropped and rebuilt below, and no slot is ever duplicated.
            result?.filterIsInstance<Theme>()?.forEach { combined.add(it) }
            if (combined.isNotEmpty()) {
                val nativeAd = PromoAppItem.current()
                
                // Example with 10 themes: the promo row (first tab only) goes to index 5, the
                // placeholder to 6, and the old sixth theme moves to 7.
                if (combined.size > 6) {
                    if (fragment.themePosition == 0 && PromoAppItem.canOpenStore(fragment.activity?.packageManager) && nativeAd != null) {
                        combined.add(5, nativeAd)
                    }
                    combined.add(6, AdPlaceholderItem(null))
                    fragment.adPosition = 6
                } else {
                    if (fragment.themePosition == 0 && PromoAppItem.canOpenStore(fragment.activity?.packageManager) && nativeAd != null) {
                        combined.add(nativeAd)
                    }
                    combined.add(AdPlaceholderItem(null))
                    fragment.adPosition = combined.lastIndex
                }
                
                // The last ad is looked up before setList replaces the data, because afterwards it
                // is gone; execute is then called on it since the new list holds no NativeAdBean
                // of its own. When only result is given, this is skipped.
                val lastNativeAd = if (!themes.isNullOrEmpty()) {
                    fragment.themeAdapter.data.findLast { it is NativeAdBean } as? NativeAdBean
                } else null
                fragment.themeAdapter.setList(combined)
                lastNativeAd?.nativeAd?.execute()
            }
        }
    }
    
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentThemeListBinding {
        return FragmentThemeListBinding.inflate(layoutInflater, parent, false)
    }
    
    override fun initObserves() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Category loading state is handed to ThemeListCollector, tied to the view lifecycle.
            themeViewModel.categoryState.collect(ThemeListCollector(this@ThemeListFragment))
        }
        
        SubscribeManager.themePurchaseFlow.onEach {
            if (it) {
                (activity as? MainActivity)?.let { mainActivity ->
                    mainActivity.binding.rlVipBanner.visibility = View.GONE
                }
                
                // Redraws index 4, or the last item when the list has four items or fewer, e.g.
                // with 3 items it redraws index 2.
                if (themeAdapter.data.size > 4) {
                    themeAdapter.notifyItemChanged(4)
                } else {
                    themeAdapter.notifyItemChanged(themeAdapter.data.size - 1)
                }
            }
            // Runs on every emission, true or false; with themes left null, the current adapter
            // data is filtered back to its themes and the promo row and placeholder are inserted
            // again.
            updateThemeList(this@ThemeListFragment, result = themeAdapter.data)
        }.launchIn(lifecycleScope)
        
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector also receives this coroutine scope.
            subscribeViewModel.events.collect(ThemeListCollector(this@ThemeListFragment, this))
        }
    }
    
    override fun initData(savedInstanceState: Bundle?) {
        layoutManager = GridLayoutManager(context, 3).apply {
            // The lookup takes the fragment and 7 to size each grid row.
            spanSizeLookup = ItemSpanSizeLookup(this@ThemeListFragment, 7)
        }
        
        themeAdapter.apply {
            // The same listener class handles load more, item clicks and pull-to-refresh, each
            // with its own instance.
            loadMoreModule.setOnLoadMoreListener(ThemeListItemClickListener(this@ThemeListFragment))
            loadMoreModule.isAutoLoadMore = true
            // Load more is not triggered when the first page does not fill the screen.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        }
        
        binding.rvThemes.apply {
            setHasFixedSize(true)
            adapter = themeAdapter
            layoutManager = this@ThemeListFragment.layoutManager
            
            val mScreenWidth = SystemUtils.screenWidth
            val mHorizontalSpace = SystemUtils.dpToPxInt(5)
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = mHorizontalSpace
                rightMargin = mHorizontalSpace
                // Assigned back so the view applies the 5 dp side margins.
                layoutParams = this
            }
        }
        
        themeAdapter.setOnItemClickListener(ThemeListItemClickListener(this@ThemeListFragment))
        
        if (activity is MainActivity) {
            // The scroll listener is added only when the host is MainActivity.
            binding.rvThemes.addOnScrollListener(ThemeListScrollListener(this@ThemeListFragment))
        }
    }
    
    fun loadData(isLoadMore: Boolean) {
        lifecycleScope.launch {
            // Without a category API argument nothing is loaded and no error is shown.
            val api = themeCategoryApi ?: return@launch
            withContext(Dispatchers.IO) { themeViewModel.loadData(isLoadMore, api) }
        }
    }
    
    fun showAdIfReady() {
        // Only runs while the fragment is attached and resumed, and never for subscribed users.
        if (!isAdded || !isResumed) return
        if (SubscribeManager.subscribed) return
        
        refreshAdItem()
        val task = u(17)
        task.e(DeferredTask(this, 4))
        task.q()
    }
    
    fun refreshAdItem() {
        val lm = layoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        
        // The range is half-open: with first 3 and last 9, slots 3 to 8 qualify, so an ad at the
        // last visible row is not refreshed.
        if (adPosition in first..<last) {
            val resolvedPos = if (adPosition >= 0) adPosition else {
                themeAdapter.data.indexOfLast { it is AdPlaceholderItem }.takeIf { it >= 0 } ?: return
            }
            
            val existing = themeAdapter.data.getOrNull(resolvedPos)
            // A placeholder is always eligible; an ad already shown is replaced only when onResume
            // marked adPending.
            if (existing is AdPlaceholderItem || (existing is NativeAdBean && adPending)) {
                val updatedAd = AdManager.getAdForSlot(sharedViewModel.slotId)
                // With no ad for the slot, a pending refresh falls back to a placeholder and calls
                // execute on the old ad.
                if (updatedAd == null && adPending) {
                    themeAdapter.setData(resolvedPos, AdPlaceholderItem(null))
                    if (existing is NativeAdBean) existing.nativeAd?.execute()
                } else if (updatedAd != null) {
                    themeAdapter.setData(resolvedPos, NativeAdBean(updatedAd))
                    if (existing is NativeAdBean) existing.nativeAd?.execute()
                    // Redraws the slot and the row after it, e.g. slot 6 in 10 items redraws 6 and
                    // 7, but slot 9 redraws only 9.
                    themeAdapter.notifyItemRangeChanged(
                        resolvedPos, if (resolvedPos + 2 > themeAdapter.itemCount) 1 else 2
                    )
                    if (adPending) adPending = false
                }
            }
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Skipped while the list scrolls, so the ad swap does not shift rows mid-fling.
        if (!firstLoad && !isHidden && binding.rvThemes.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            adPending = true
            showAdIfReady()
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        themePosition = arguments?.getInt("theme_pos") ?: 0
        // Read here because loadData below needs it.
        themeCategoryApi = arguments?.getString("theme_category_api")
        
        commonViewModel.apply {
            emptyView = binding.emptyLayout.imageView
            loadingView = binding.loadingLayout.cardView
            emptyTextView = binding.emptyLayout.titleView
        }
        
        binding.swipeRefresh.apply {
            setOnRefreshListener(ThemeListItemClickListener(this@ThemeListFragment))
        }
        commonViewModel.showLoading()
        
        loadData(false)
    }
    
}
