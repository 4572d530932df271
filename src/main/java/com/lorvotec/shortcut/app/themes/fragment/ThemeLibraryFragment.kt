/*
 * Shows the saved theme library as a six-column grid that loads more pages on scroll, and sends
 * load-more and child-view taps to a ThemeLibraryClickListener that calls back into this fragment.
 * initView wires the list and adapter, starts collecting page results from themeViewModel, shows
 * the loading card and requests the first page. initObserves reloads on repository version changes
 * and redraws rows when the subscription status changes. Each time the page becomes visible, any
 * pending widget is unlocked and saved in three sizes, and then the list is redrawn.
 */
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.ThemeTabCollector
import com.lorvotec.shortcut.app.themes.ThemeRepository
import com.lorvotec.shortcut.app.themes.model.LibraryTheme
import com.lorvotec.widget.model.WidgetInfo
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

    /**
     * Both view models come from viewModels(), so they are scoped to this fragment and are not
     * shared with the activity.
     */
    internal val commonViewModel by viewModels<CommonViewModel>()
    internal val themeViewModel by viewModels<ThemeLibraryViewModel>()

    /**
     * Must be assigned before unlockWidget runs, because that method reads it with no check and an
     * unassigned lateinit throws.
     */
    lateinit var widgetDetailDialog: WidgetDetailDialog

    override fun createBinding(
        inflater: LayoutInflater,
        root: ViewGroup?,
    ): ThemeLibraryBinding =
        ThemeLibraryBinding.inflate(layoutInflater)

    override fun initObserves() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A change to the saved themes reloads the library list.
            ThemeRepository.themeVersionFlow.collect { themeVersion ->
                if (themeVersion > 0) {
                    themeViewModel.loadData(false)
                }
            }
        }
        // Both collections run in the view lifecycle scope, so they stop when the view is
        // destroyed.
        SubscribeManager.subscribeStatusFlow
            .onEach { adapter.safeNotifyDataSetChanged(viewLifecycleOwner.lifecycleScope) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun initView(view: Bundle?) {
        // The loading view is set here, before showLoading is called further down.
        commonViewModel.loadingView = binding.loadingLayout.cardView
        val m5 = SystemUtils.dpToPxInt(5)
        binding.rvList.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = m5
            rightMargin = m5
        }
        // The span lookup gets the same span count of 6 as the layout manager, so item widths are
        // computed against the grid's real column count.
        binding.rvList.layoutManager =
            GridLayoutManager(requireContext(), 6).apply {
                spanSizeLookup = ItemSpanSizeLookup(this@ThemeLibraryFragment, 6)
            }
        binding.rvList.adapter = adapter
        // Auto load-more fires near the end of the list, but not while the loaded items do not
        // fill the screen.
        adapter.loadMoreModule.setOnLoadMoreListener(ThemeLibraryClickListener(this))
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        // Only child views with these ids send item child clicks to the listener.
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
        viewLifecycleOwner.lifecycleScope.launch {
            // Each page result is a (load more, has more, items) Triple.
            themeViewModel.data.collect(ThemeLibraryFlowCollector(this@ThemeLibraryFragment, 2))
        }
        // The loading card is shown before the first request is made.
        commonViewModel.showLoading()
        themeViewModel.loadData(false)
    }

    override fun onVisible() {
        // onVisible can be reached while the fragment is hidden, so the unlock step is skipped in
        // that case.
        if (isHidden) return
        unlockWidget()
    }

    override fun getPageName(): String = "library"

    override fun getTabName(): String = "themetab"

    override fun reportDiscoverShow(position: WidgetSize) {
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
        // No item exposure tracking exists in this build.
    }

    /**
     * Lazy, so initObserves and initView get the same instance, whichever of them touches it
     * first.
     */
    val adapter: LibraryAdapter by lazy {
        LibraryAdapter("theme")
    }

    /** A tap on a saved theme opens its library preview. */
    fun onThemeIconClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        // A position out of range, or a row that is not a LibraryTheme, returns without opening
        // anything.
        val item = adapter.data.getOrNull(position) as? LibraryTheme ?: return
        ThemeLibraryPreviewFragment().apply {
            arguments = bundleOf("theme" to item.theme)
        }.show(childFragmentManager, "theme_library_preview")
    }

    /** "Find more" switches the main screen to the themes tab. */
    suspend fun findMoreThemes() {
        (activity as? MainActivity)?.let { ThemeTabCollector(it).emit(true) }
    }

    fun onWidgetClick(dialog: WidgetDetailDialog, widgetInfo: WidgetInfo) {
        // Nothing is shown when the fragment is not attached to an activity.
        activity?.let { dialog.show(it, widgetInfo, getPageName(), this, null) }
    }

    fun unlockWidget() {
        // A pending widget is unlocked and then saved in three sizes: small with 24, and medium
        // and large with 28.
        pendingWidgetInfo?.let {
            WidgetManager.addUnlockWidget(it)
            WidgetManager.saveWidgetLibrary(24, it, WidgetSize.SMALL)
            WidgetManager.saveWidgetLibrary(28, it, WidgetSize.MEDIUM)
            WidgetManager.saveWidgetLibrary(28, it, WidgetSize.LARGE)
        }
        // The pending widget is cleared so that a later onVisible does not add it again.
        pendingWidgetInfo = null
        // The coin count is refreshed even when no widget was pending.
        widgetDetailDialog.refreshDailyCoins()
        // Every row is redrawn with the new unlock state.
        adapter.safeNotifyDataSetChanged(viewLifecycleOwner.lifecycleScope)
    }
}
