/*
 * Shows one category's icon packs in a two-column paged grid that also holds native ad slots. The
 * category key from the arguments is passed to IconsViewModel.loadData, and setData then settles
 * the loading view and load-more state. Ads enter the list when updateAdItem replaces the item at
 * adPosition with a NativeAdBean, reached through requestAdWhenIdle and tryShowAd on later
 * resumes. pendingAd is state shared by those methods: it lets an ad already shown be swapped, and
 * it stays set until a swap succeeds.
 */
package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.common.base.BaseFragment
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.fetch.AdTask
import business.detail.ItemSpanSizeLookup
import com.lorvotec.shortcut.AppComponent2
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.applist.manager.AppListManager
import com.lorvotec.shortcut.app.icons.adapter.IconListAdapter
import com.lorvotec.shortcut.app.icons.model.IconList
import com.lorvotec.shortcut.app.icons.viewmodel.IconsViewModel
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import com.lorvotec.shortcut.common.viewmodel.ThemeFlowNativeBannerViewModel
import app.ui.binding.IconListBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import nativead.AdPlaceholderItem
import nativead.NativeAdBean

class IconListFragment : BaseFragment<IconListBinding>() {

    var layoutManager: GridLayoutManager? = null
    var categoryKey: String? = null
    /**
     * When true, updateAdItem may also replace an existing NativeAdBean, not only a placeholder;
     * it is cleared only after a new ad is placed.
     */
    var pendingAd = false
    var lastTimestamp = 0L
    lateinit var appListManager: AppListManager

    val iconViewModel by viewModels<IconsViewModel>()

    val listViewModel by viewModels<CommonViewModel>()
    /**
     * Scoped to the activity, so every fragment in the same activity gets one instance; its slotId
     * selects which ad AdManager hands out.
     */
    val sharedViewModel: ThemeFlowNativeBannerViewModel by activityViewModels {
        viewModelFactory {
            initializer { ThemeFlowNativeBannerViewModel() }
        }
    }
    /**
     * Skips the ad request on the first resume; later resumes ask for an ad through
     * requestAdWhenIdle.
     */
    var firstResume = true
    val adViewModel: CommonViewModel2 by activityViewModels()
    /**
     * Lazy so sharedViewModel is first read once the fragment is attached to its activity.
     */
    val adapter by lazy { IconListAdapter(sharedViewModel) }
    /**
     * Adapter index of the ad slot; -1 means none is stored and updateAdItem searches for the last
     * placeholder instead.
     */
    var adPosition = -1

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): IconListBinding {
        return IconListBinding.inflate(layoutInflater)
    }

    /** The app component's single manager, as Hilt injects it into the other screens. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Assigned here so the lateinit is set before initView calls loadAppList.
        appListManager = (ShortCutApplication.instance.generatedComponent() as AppComponent2).appListManagerProvider.get() as AppListManager
    }

    override fun initData() {
        loadData(false)
    }

    override fun initObserves() {
        viewLifecycleOwner.lifecycleScope.launch {
            iconViewModel.sharedDataFlow.collect(IconListDataObserver(this@IconListFragment))
        }

        SubscribeManager.themePurchaseFlow.onEach { isPurchased ->
            if (isPurchased) {
                // getOrNull keeps a stale or -1 adPosition from throwing; only an ad row is
                // redrawn after a purchase.
                adapter.data.getOrNull(adPosition)?.let { item ->
                    if (item is AdPlaceholderItem || item is NativeAdBean) {
                        adapter.notifyItemChanged(adPosition)
                    }
                }
            }
        }.launchIn(lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            // The observer also receives this coroutine's scope.
            adViewModel.events.collect(IconListDataObserver(this@IconListFragment, this))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.getInt("tab_pos")

        categoryKey = arguments?.getString("category_key")

        lifecycleScope.launch {
            appListManager.loadAppList()
        }

        layoutManager = GridLayoutManager(context, 2)
        // The grid has two spans, and ItemSpanSizeLookup decides how many spans each item uses.
        layoutManager?.spanSizeLookup = ItemSpanSizeLookup(this, 3)
        binding.rvIcons.adapter = adapter
        binding.rvIcons.layoutManager = layoutManager
        // Load-more always asks for the next page with the current categoryKey, while swipe
        // refresh starts again from the first page.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData(true) }
        adapter.loadMoreModule.isAutoLoadMore = true
        // A page too short to fill the screen does not trigger an automatic load-more.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.setOnItemClickListener { a, v, position ->
            lifecycleScope.launch {
                IconsFragment.guideFlow.emit(true)
            }
            // Opens the pack's preview or detail page.
            IconListClickListener(this).onItemClick(a, v, position)
        }
        // Guide on downward scroll, VIP banner collapse/expand, ads when the list comes to rest.
        binding.rvIcons.addOnScrollListener(IconListScrollListener(this))

        listViewModel.loadingView = binding.loadingLayout.cardView
        listViewModel.emptyView = binding.emptyLayout.imageView
        listViewModel.emptyTextView = binding.emptyLayout.titleView
        binding.swipeLayout.setOnRefreshListener {
            loadData(false)
        }
        listViewModel.showLoading()
    }

    fun loadData(isLoadMore: Boolean) {
        // Nothing loads until initView has stored categoryKey from the arguments.
        val key = categoryKey ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            iconViewModel.loadData(isLoadMore, key)
        }

    }

    fun setData(bean: IconList?) {
        lifecycleScope.launch {
            delay(200)
            listViewModel.hideLoading()
            // A null bean counts as no further pages, so load-more is ended.
            var hasLoadMore = bean?.hasLoadMore == true
            if (hasLoadMore) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd()
            }
            // If the fragment has left its activity, the load-more state is already set but
            // isEnableLoadMore is left unchanged.
            val cxt = activity ?: return@launch
            val networkInfo: NetworkInfo? = try {
                val connectivityManager = cxt.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.activeNetworkInfo
            } catch (e: Exception) {
                // A failed lookup is treated like no connection, so load-more stays enabled.
                null
            }
            var currentHasLoadMore = hasLoadMore
            // Without a connection, keep load-more enabled
            if (networkInfo?.isConnected == true) {
                adapter.loadMoreModule.isEnableLoadMore = currentHasLoadMore
            } else {
                adapter.loadMoreModule.isEnableLoadMore = true
            }
        }
    }

    fun tryShowAd() {
        // Only a visible, resumed fragment for a user without a subscription tries to place an ad.
        if (!isAdded || !isResumed) return
        if (SubscribeManager.subscribed) return
        updateAdItem()
        val task = androidx.work.impl.model.u(17)
        // updateAdItem runs once right away and is also handed to the task as a callback before q
        // is called.
        task.e { updateAdItem() }
        task.q()
    }

    fun requestAdWhenIdle() {
        if (isHidden) return
        if (binding.rvIcons.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        // Set before tryShowAd so updateAdItem may swap an ad already on screen; if tryShowAd
        // returns early, the flag stays set.
        pendingAd = true
        tryShowAd()
    }

    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            requestAdWhenIdle()
        }
    }

    fun updateAdItem() {
        val lm = layoutManager ?: return
        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastVisibleItemPosition()
        // Only an ad slot currently on screen is filled; the range excludes lastVisible itself.
        if (adPosition in firstVisible until lastVisible) {
            // Without a stored position, fall back to the last ad placeholder in the list
            val cachedPosition = adPosition.takeIf { it >= 0 } ?: run {
                for (i in adapter.data.indices.reversed()) {
                    if (adapter.data[i] is AdPlaceholderItem) {
                        return@run i
                    }
                }
                -1
            }
            if (cachedPosition < 0) return
            val cachedItem = adapter.data.getOrNull(cachedPosition)
            if (cachedItem is AdPlaceholderItem || (cachedItem is NativeAdBean && pendingAd)) {
                var nativeAd: AdTask? = AdManager.getAdForSlot(sharedViewModel.slotId)
                // With a swap requested but no ad ready, the slot goes back to an empty
                // placeholder and pendingAd stays set for the next attempt.
                if (nativeAd == null && pendingAd) {
                    adapter.setData(cachedPosition, AdPlaceholderItem(null))
                    (cachedItem as? NativeAdBean)?.nativeAd?.execute()
                    return
                }
                if (nativeAd == null) return
                adapter.setData(cachedPosition, NativeAdBean(nativeAd))
                (cachedItem as? NativeAdBean)?.nativeAd?.execute()
                // Redraws the slot and the item after it, or only the slot at the end of the list.
                // For example, with 10 items, position 9 gives 9+2 > 10, so 1 item is redrawn,
                // while position 8 gives 10 > 10 false, so 2 are.
                adapter.notifyItemRangeChanged(cachedPosition, if (cachedPosition + 2 > adapter.itemCount) 1 else 2)
                if (pendingAd) {
                    pendingAd = false
                }
            }
        }
    }

}
