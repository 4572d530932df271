/*
 * Shows a paged grid of stickers whose content is driven by the state flow of
 * StickerListViewModel. Pull-to-refresh, the first load and load-more all go through loadData, and
 * each result comes back through stickerState, not as a return value. The collector switches
 * CommonViewModel's loading, empty and content views and fills or extends the adapter. initData
 * also shows a one-time guide popup. onResume shows or removes the banner ad depending on the
 * subscription state.
 */
package com.lorvotec.shortcut.app.sticker.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.lorvotec.shortcut.app.sticker.StickerGuidePageCallback
import app.ui.binding.DialogStickerGuideBinding
import androidx.work.AppUtils
import app.ui.PopupBuilder
import app.ui.binding.StickerListBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.fragment.ObjectProvider
import com.lorvotec.shortcut.app.sticker.StickerGuideAdapter
import com.lorvotec.shortcut.app.sticker.StickerGuideDismissListener
import com.lorvotec.shortcut.app.sticker.viewmodel.StickerListState
import com.lorvotec.shortcut.app.sticker.viewmodel.StickerListViewModel
import com.lorvotec.shortcut.app.sticker.viewmodel.loadStickers
import com.lorvotec.shortcut.app.sticker.viewmodel.stickerState
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.lorvotec.shortcut.compose.ui.viewmodel.AutoRefreshNativeBannerAdViewModel
import kotlinx.coroutines.launch
import sticker.adapter.StickerListAdapter

class StickerListActivity : BaseActivity<StickerListBinding>() {
    private val commonViewModel by viewModels<CommonViewModel>()

    private val stickerViewModel by viewModels<StickerListViewModel>()

    lateinit var stickerAdapter: StickerListAdapter

    /** Same as [stickerAdapter]. */
    val adapter: StickerListAdapter
        get() = stickerAdapter

    /**
     * The same count is passed to both the adapter and StickerListLayoutManager, so the two stay
     * in step.
     */
    private var spanCount = 4

    private val composeViewModel by viewModels<AutoRefreshNativeBannerAdViewModel>(factoryProducer = { ObjectProvider(12)() as androidx.lifecycle.ViewModelProvider.Factory })

    /**
     * Starts true so the first onResume takes the showAd branch; it is false after showAd was
     * requested, and becomes true again when the ad view reports it is hidden.
     */
    private var adShown = true

    private var subscribed = false

    override fun createBinding(): StickerListBinding = StickerListBinding.inflate(layoutInflater)

    override fun initView() {
        lifecycleScope.launch {
            stickerViewModel.stickerState.collect {
                // The adapter is built lazily on the first emission and attached to the
                // RecyclerView there, so every later branch can use stickerAdapter without an
                // isInitialized check.
                if (!::stickerAdapter.isInitialized) initAdapter()
                // The refresh spinner is stopped by every state except Loading, including Error
                // and Empty.
                if (it !is StickerListState.Loading) binding.srLayout.isRefreshing = false
                when (it) {
                    is StickerListState.Loading -> {
                        commonViewModel.showLoading()
                        stickerAdapter.loadMoreModule.loadMoreComplete()
                    }

                    is StickerListState.Error -> {
                        commonViewModel.showEmpty()
                        stickerAdapter.loadMoreModule.loadMoreComplete()
                    }

                    is StickerListState.Empty -> commonViewModel.showEmpty()
                    is StickerListState.Success -> {
                        val stickerList = it.stickers
                        // A first-page result, from the initial load or a refresh, replaces the
                        // whole list. An empty later page calls loadMoreEnd, which marks the end
                        // so no further load-more requests fire.
                        if (!it.isLoadMore) {
                            commonViewModel.showContent()
                            stickerAdapter.setNewInstance(stickerList.toMutableList())
                        } else {
                            if (stickerList.isEmpty())
                                stickerAdapter.loadMoreModule.loadMoreEnd()
                            else {
                                stickerAdapter.loadMoreModule.loadMoreComplete()
                                stickerAdapter.addData(stickerList)
                            }
                        }
                    }
                }
            }
        }

        // The title bar's pictures show only where a screen gives them a job, as this one does.
        binding.includeTitle.ivLeft.isVisible = true
        binding.includeTitle.ivRight.isVisible = true
        binding.includeTitle.ivLeft.setOnClickListener {
            launchActivity(StickerHistoryActivity::class.java)
        }

        binding.includeTitle.ivRight.setOnClickListener {
            StickerIntroduceDialog(this).show()
        }

        binding.srLayout.setOnRefreshListener {
            // A refresh asks for the first page again, and its Success replaces the current data.
            loadData(false)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // These views are assigned before the showLoading call below and before any state is
        // handled.
        commonViewModel.loadingView = binding.loadingLayout.loadingContainer
        commonViewModel.emptyView = binding.emptyLayout.emptyContainer
        commonViewModel.emptyTextView = binding.emptyLayout.emptyAction
        binding.includeTitle.tvTitle.text = getString(R.string.sticker_list_title)

        binding.includeTitle.ivRight.setImageResource(R.drawable.sticker_help)

        commonViewModel.showLoading()

        loadData(false)

        binding.adContainer.setOnClickCallback {
            composeViewModel.removeAd(binding.adContainer)
        }
        composeViewModel.loadingStateView.observe(this) {
            binding.bottomBg.isVisible = it
        }

        composeViewModel.visibilityStateView.observe(this) {
            if (!it) {
                // Setting adShown back to true makes the next onResume call showAd again.
                adShown = true
            }
        }

        // The sticker guide is shown only once
        if (!MmkvStore.getBoolean("sticker_guide", false)) {
            val guideBinding = DialogStickerGuideBinding.inflate(layoutInflater)
            // The flag is written before the popup is shown, so the guide does not return even if
            // the screen is left without closing it.
            MmkvStore.putBoolean("sticker_guide", true)

            PopupBuilder(this).apply {
                this.fullscreen = false
                this.isCancelable = true
                this.setContentView(guideBinding.root)
                this.style = R.style.Dialog
                this.width = SystemUtils.screenWidth
                this.height = SystemUtils.getScreenHeight()
            }.create().apply {
                guideBinding.ivClose.setOnClickListener(StickerGuideDismissListener(this))
                val fragments = arrayListOf(
                    AppUtils.createPositionFragment(0),
                    AppUtils.createPositionFragment(1),
                    AppUtils.createPositionFragment(2),
                    AppUtils.createPositionFragment(3),
                    AppUtils.createPositionFragment(4)
                )
                guideBinding.viewPager.run {
                    // Inside run, adapter resolves to the ViewPager2's property, not to this
                    // activity's adapter.
                    adapter = StickerGuideAdapter(
                        this@StickerListActivity,
                        fragments
                    )
                    // The indicator count is taken from the list, so adding or removing a guide
                    // page keeps the indicator in step.
                    guideBinding.indicator.setPageIndicators(fragments.size)
                    registerOnPageChangeCallback(StickerGuidePageCallback(guideBinding))
                }
                show()
            }
        }
    }

    private fun initAdapter() {
        stickerAdapter = StickerListAdapter(spanCount).apply {
            setOnItemClickListener { _, _, position ->
                if (position < 0) return@setOnItemClickListener
                val sticker = data.getOrNull(position)
                if (sticker != null) {
                    StickerListDetailActivity.goToDetails(this@StickerListActivity, sticker)
                }
            }
            loadMoreModule.run {
                // Load-more starts when the user is within 10 items of the end. With
                // enableLoadMoreEndClick false, tapping the end footer does nothing.
                preLoadNumber = 10
                enableLoadMoreEndClick = false
                setOnLoadMoreListener {
                    loadData(true)
                }
            }
        }
        binding.rvSticker.apply {
            val layoutManager = StickerListLayoutManager(this@StickerListActivity, spanCount)
            this.layoutManager = layoutManager
            adapter = stickerAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        val isMember = SubscribeManager.isSubscribed()
        // The banner is loaded once; afterwards only a change of the subscription state is handled
        if (!adShown && binding.adContainer.getChildCount() != 0 || isMember) {
            // subscribed starts false, so the ad is removed once, on the first resume where the
            // user is a member.
            if (isMember != subscribed) {
                subscribed = isMember

                if (isMember) {
                    composeViewModel.removeAd(binding.adContainer)
                }
            }
        } else if (!SubscribeManager.isSubscribed()) {
            composeViewModel.showAd(binding.adContainer)
            adShown = false
        }
    }

    private fun loadData(isLoadMore: Boolean) {
        // The call runs in lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launch {
            stickerViewModel.loadStickers(isLoadMore)
        }
    }
}
