/*
 * Shows the sticker library as a three-column grid, paging sticker data from
 * StickerLibraryViewModel into a LibraryAdapter. Load-more requests and taps on item child views
 * go to StickerLibraryClickListener. initView sets up the list and starts collecting the view
 * model's page flow. It then shows loading and requests the first page. initObserves refreshes the
 * adapter whenever sticker events, theme purchases or unlock events arrive. Widget unlocking links
 * pendingWidgetInfo to WidgetManager, the detail dialog and the activity-scoped unlock flow.
 */
package com.lorvotec.shortcut.app.sticker

import com.lorvotec.shortcut.common.base.BaseFragment2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.lorvotec.shortcut.app.sticker.model.Sticker
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.sticker.viewmodel.StickerLibraryViewModel
import com.lorvotec.shortcut.common.adapter.LibraryAdapter
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetSize
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import databinding.FragmentStickerLibraryBinding
import analytics.AnalyticsLogger
import business.detail.ItemSpanSizeLookup

class StickerLibraryFragment : BaseStickerFragment<FragmentStickerLibraryBinding>() {

    /**
     * A fragment-scoped CommonViewModel; initView gives it the layout's loading view before
     * calling showLoading.
     */
    private val viewModel: CommonViewModel by viewModels()

    val stickerAdapter: LibraryAdapter by lazy {
        LibraryAdapter("pet")
    }

    /** Same as [stickerAdapter]. */
    val adapter: LibraryAdapter
        get() = stickerAdapter

    /**
     * Pages stickers; initView collects its flow and calls loadData(false) to request the first
     * page.
     */
    val stickerViewModel: StickerLibraryViewModel by viewModels()

    /** [viewModel] for StickerLibraryCollector. */
    val commonViewModel: CommonViewModel get() = viewModel

    /**
     * Scoped to the host activity, so its unlockFlow and unlockEvents are shared with other
     * fragments of that activity.
     */
    val unlockViewModel: com.lorvotec.shortcut.common.viewmodel.LibraryTabViewModel by activityViewModels()

    /** A tap on a saved theme opens its library preview. */
    fun onThemeClicked(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, position: Int) {
        // The tap does nothing if the position is outside the data or the item is not a
        // LibraryTheme.
        val item = adapter.data.getOrNull(position) as? com.lorvotec.shortcut.app.themes.model.LibraryTheme ?: return
        com.lorvotec.shortcut.app.themes.fragment.ThemeLibraryPreviewFragment().apply {
            arguments = bundleOf("theme" to item.theme)
        }.show(childFragmentManager, "theme_library_preview")
    }

    fun onWidgetClicked(dialog: WidgetDetailDialog, widgetInfo: com.lorvotec.widget.model.WidgetInfo) {
        // No dialog is shown while the fragment is detached and activity is null; the fragment
        // passes itself and its page name as context.
        activity?.let { dialog.show(it, widgetInfo, getPageName(), this, null) }
    }

    /**
     * lateinit: onRequestPermissionsResult and unlockWidget throw
     * UninitializedPropertyAccessException if this was never assigned.
     */
    lateinit var widgetDetailDialog: WidgetDetailDialog

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentStickerLibraryBinding {
        return FragmentStickerLibraryBinding.inflate(layoutInflater)
    }

    override fun initObserves() {
        // 监听数据变化
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so collection is cancelled when the view is
            // destroyed.
            StickerHelper.stickerEvents.collect(StickerLibraryCollector3(this@StickerLibraryFragment))
        }

        // Each theme purchase emission refreshes the adapter for as long as the view lives.
        SubscribeManager.themePurchaseFlow.asSharedFlow().onEach {
            stickerAdapter.refreshInScope(viewLifecycleOwner.lifecycleScope)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            unlockViewModel.unlockEvents.collect {
                stickerAdapter.refreshInScope(lifecycleScope)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.loadingView = binding.loadingLayout.loadingView

        // Gives the grid 5 dp margins on the left and right.
        val margin = SystemUtils.dpToPxInt(5)
        binding.rvSticker.layoutParams = (binding.rvSticker.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = margin
            rightMargin = margin
        }
        // Three spans per row; the span size lookup decides how many spans each item takes.
        binding.rvSticker.layoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = ItemSpanSizeLookup(this@StickerLibraryFragment, 4)
        }
        binding.rvSticker.adapter = stickerAdapter
        stickerAdapter.loadMoreModule.setOnLoadMoreListener(StickerLibraryClickListener(this))

        // With auto load more on and not-full-page loading off, the load-more listener is meant to
        // fire only once a page fills the screen and the user scrolls near the end.
        stickerAdapter.loadMoreModule.isAutoLoadMore = true
        stickerAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        // Only taps on these ids inside an item reach the child click listener set below.
        stickerAdapter.addChildClickViewIds(
            R.id.ivDel,
            R.id.ivTheme,
            R.id.flMore,
            R.id.llWidgetDiy,
            R.id.llIconDiy,
            R.id.llTask,
            R.id.ivWidget1,
            R.id.ivWidget2,
            R.id.ivWidget3,
            R.id.ivWidget4
        )
        stickerAdapter.setOnItemChildClickListener(StickerLibraryClickListener(this))
        // Taps on the item itself do nothing (the sibling library fragments set no item click); only child views act.
        stickerAdapter.setOnItemClickListener { _, _, _ -> }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each page emission ends the loading state and fills the list.
            stickerViewModel.flow.collect {
                // Only the Triple type is checked at runtime, so an element list of another type
                // fails later, when its items are read.
                @Suppress("UNCHECKED_CAST")
                StickerLibraryCollector(this@StickerLibraryFragment).emit(it as Triple<Boolean, Boolean, List<Sticker>>)
            }
        }

        // Loading is shown before the request, so the first page emission is what ends it.
        viewModel.showLoading()

        stickerViewModel.loadData(false)

    }

    override fun onVisible() {
        // onVisible can be reached while the fragment is hidden; returning early applies no unlock
        // then.
        if (isHidden) return
        unlockWidget()
    }

    override fun getPageName(): String {
        return "library"
    }

    override fun getTabName(): String {
        return "stickertab"
    }

    override fun reportDiscoverShow(size: WidgetSize) {
        if (isPageVisible) {
            AnalyticsLogger.logEvent("mine_discover_show", bundleOf("source" to "sticker"))
        }
    }

    override fun reportFindMoreShow(size: WidgetSize) {
        if (isPageVisible) {
            AnalyticsLogger.logEvent("mine_findmore_show", bundleOf("source" to "sticker"))
        }
    }

    override fun reportExposure() {
        if (com.bumptech.glide.d_2.p0(this)) return
        // Reports the visible items of the sticker grid under the "sticker" tag.
        exposeAdapter(binding.rvSticker, stickerAdapter, "sticker")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.let {
            widgetDetailDialog.onRequestPermissionsResult(it, requestCode, permissions, grantResults)
        }
    }

    /**
     * Applies a pending unlock once by registering the widget and saving it for the small, medium
     * and large sizes. The coin refresh and the unlock emission below run even when nothing was
     * pending.
     */
    fun unlockWidget() {
        pendingWidgetInfo?.let {
            WidgetManager.addUnlockWidget(it)
            WidgetManager.saveWidgetLibrary(24, it, WidgetSize.SMALL)
            WidgetManager.saveWidgetLibrary(28, it, WidgetSize.MEDIUM)
            WidgetManager.saveWidgetLibrary(28, it, WidgetSize.LARGE)
        }
        // Cleared after use, so a later onVisible does not add the same widget again.
        pendingWidgetInfo = null
        widgetDetailDialog.refreshDailyCoins()
        // emit suspends, so it runs in a coroutine tied to the view lifecycle; collectors of
        // unlockFlow in the same activity receive true.
        viewLifecycleOwner.lifecycleScope.launch {
            unlockViewModel.unlockFlow.emit(true)
        }
    }
}
