package com.lorvotec.shortcut.app.themes.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.themes.ThemeRepository
import com.lorvotec.shortcut.app.themes.fragment.ThemeBaseFragment
import com.lorvotec.shortcut.app.themes.viewmodel.ThemeLibraryViewModel
import com.lorvotec.shortcut.common.adapter.LibraryAdapter
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetSize
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.binding.ThemeLibraryBinding
import analytics.AnalyticsLogger
import business.detail.ItemSpanSizeLookup

class ThemeLibraryFragment :
    ThemeBaseFragment<ThemeLibraryBinding>() {

    private val commonViewModel by viewModels<CommonViewModel>()
    private val themeViewModel by viewModels<ThemeLibraryViewModel>()

    lateinit var widgetDetailDialog: WidgetDetailDialog

    override fun createBinding(
        inflater: LayoutInflater,
        root: ViewGroup?,
    ): ThemeLibraryBinding =
        ThemeLibraryBinding.inflate(layoutInflater)

    override fun initObserves() {
        viewLifecycleOwner.lifecycleScope.launch {
            ThemeRepository.themeVersionFlow.collect { themeVersion ->
                if (themeVersion > 0 && adapter.init()) {
                    adapter.refreshInScope(viewLifecycleOwner.lifecycleScope)
                }
            }
        }
        SubscribeManager.subscribeStatusFlow
            .onEach { adapter.refreshInScope(viewLifecycleOwner.lifecycleScope) }
            .launchIn(lifecycleScope)
        viewLifecycleOwner.lifecycleScope.launch {
            unlockNotifier().events.collect {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun initView(view: Bundle?) {
        commonViewModel.loadingView = binding.headerLayout.headerView
        val m5 = SystemUtils.dpToPxInt(5)
        binding.rvList.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = m5
            rightMargin = m5
        }
        binding.rvList.layoutManager =
            GridLayoutManager(requireContext(), 6).apply {
                spanSizeLookup = ItemSpanSizeLookup(this@ThemeLibraryFragment, 6)
            }
        binding.rvList.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener(ThemeLibraryClickListener(this))
        adapter.loadMoreModule.isAutoLoadMore = true
        // A first page that does not fill the screen does not trigger the next page by itself.
        // Later pages load automatically near the end of the list.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.addChildClickViewIds(
            R.id.ivDel,
            R.id.ivWallpaper,
            R.id.ivTheme,
            R.id.flMore,
            R.id.llWidgetDiy,
            R.id.llIconDiy,
            R.id.llTask,
            R.id.ivWidget1,
            R.id.ivWidget2,
            R.id.ivWidget3,
            R.id.ivWidget4,
        )
        adapter.setOnItemChildClickListener(ThemeLibraryClickListener(this))
        lifecycleScope.launch {
            // Each emission replaces the whole adapter list rather than appending to it.
            themeViewModel.libraryList.collect { libraryItems ->
                adapter.setList(libraryItems)
            }
        }
        commonViewModel.showLoading()
        themeViewModel.loadLibrary(false)
    }

    override fun onVisible() {
        // onShown can be called while the fragment is hidden, so the unlock is skipped until it is
        // actually visible.
        if (isHidden) return
        unlockWidget()
    }

    override fun getPageName(): String = "library"

    override fun getTabName(): String = "themetab"

    override fun reportDiscoverShow(position: WidgetSize) {
        // Logs only while the fragment is shown.
        if (isPageVisible) {
            AnalyticsLogger.logEvent("mine_discover_show", bundleOf("source" to "theme"))
        }
    }

    override fun reportFindMoreShow(position: WidgetSize) {
        if (isPageVisible) {
            AnalyticsLogger.logEvent("mine_findmore_show", bundleOf("source" to "theme"))
        }
    }

    override fun reportExposure() {
        if (com.bumptech.glide.d_2.p0(this)) return
        trackItemsExposure(binding.rvList, adapter, "theme")
    }

    val adapter: LibraryAdapter by lazy {
        LibraryAdapter()
    }

    fun unlockWidget() {
        pendingWidgetInfo?.let {
            WidgetManager.markUnlocked(it)
            WidgetManager.refreshWidget(24, it, WidgetSize.SMALL)
            WidgetManager.refreshWidget(28, it, WidgetSize.MEDIUM)
            WidgetManager.refreshWidget(28, it, WidgetSize.LARGE)
        }
        // Cleared even when no widget was selected, so a later onShown cannot mark or refresh the
        // same widget a second time.
        pendingWidgetInfo = null
        widgetDetailDialog.dismissDialog()
        // emit suspends, so it runs in a coroutine tied to the view. The collector in initObserves
        // then redraws every row with the new unlock state.
        viewLifecycleOwner.lifecycleScope.launch {
            unlockNotifier().sink.emit(true)
        }
    }
}
