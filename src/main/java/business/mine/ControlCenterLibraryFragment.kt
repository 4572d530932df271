/*
 * Shows the user's saved control-center library in a six-column grid and pages it through
 * ControlCenterLibraryViewModel, showing a loading view only on the first load. initView sets up
 * the list, load-more and child-click handling, and initObserves collects the helper bean flow and
 * the view model's result flow into ControlCenterFlowCollector with tags 0 and 1. Theme purchases
 * refresh the adapter. Taps open a theme preview or a widget detail dialog. Each time the page
 * becomes visible, any pending widget is unlocked and saved, and an unlock event is emitted to the
 * dialog's listener.
 */
package business.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import business.detail.ItemSpanSizeLookup
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.adapter.LibraryAdapter
import com.lorvotec.shortcut.common.extension.TaggedListener
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.dialog.AdUnlockListener
import com.lorvotec.widget.model.WidgetInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.core.os.bundleOf
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.themes.fragment.ThemeLibraryPreviewFragment
import com.lorvotec.shortcut.app.themes.model.LibraryTheme
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetSize
import analytics.AnalyticsLogger
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tool.ControlCenterHelper
import app.ui.binding.ThemeLibraryBinding

class ControlCenterLibraryFragment :
    ControlCenterBaseFragment<ThemeLibraryBinding>() {

    /**
     * Both view models are scoped to this fragment, so they survive configuration changes but are
     * not shared with the host activity.
     */
    val controlCenterViewModel: ControlCenterLibraryViewModel by viewModels()

    val shortcutViewModel: CommonViewModel by viewModels()

    /**
     * Created on first access, so the instance set on the list in initView is the same one
     * refreshed by purchase events.
     */
    val adapter: LibraryAdapter by lazy { LibraryAdapter("control_center") }

    override fun getPageName(): String = "library"

    override fun getTabName(): String = "control_center"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ThemeLibraryBinding {
        // Inflated with the fragment's own layoutInflater and not attached to any parent here.
        return ThemeLibraryBinding.inflate(layoutInflater)
    }

    override fun onFirstVisible() {
        // The first appearance is a non-refresh load, so the loading view is shown.
        loadData(false)
    }

    override fun initObserves() {
        // viewLifecycleOwner throws when no view exists, so the bean flow is collected only once a
        // view is present, and collection ends when that view is destroyed.
        if (view != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                ControlCenterHelper.beanFlow.collect(ControlCenterFlowCollector(this@ControlCenterLibraryFragment, 0))
            }
        }
        SubscribeManager.themePurchaseFlow.asSharedFlow().onEach {
            // A refresh runs only if a view lifecycle owner exists when the purchase arrives;
            // otherwise that event is dropped.
            viewLifecycleOwnerLiveData.value?.let { owner -> adapter.refresh(owner.lifecycleScope) }
        }.launchIn(lifecycleScope)
        // The purchase collector above uses the fragment's lifecycleScope, so it is tied to the
        // fragment, not to the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            controlCenterViewModel.sharedResultFlow.collect(ControlCenterFlowCollector(this@ControlCenterLibraryFragment, 1))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The loading view is handed over here so that showLoading in loadData has a view to
        // drive.
        shortcutViewModel.loadingView = binding.loadingLayout.loadingView
        val margin = SystemUtils.dpToPx(5)
        binding.rvList.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = margin
            rightMargin = margin
        }
        // Six spans per row; each item's span comes from ItemSpanSizeLookup, and an item with span
        // 6 fills a whole row.
        binding.rvList.layoutManager = GridLayoutManager(requireContext(), 6).apply {
            spanSizeLookup = ItemSpanSizeLookup(this@ControlCenterLibraryFragment, 2)
        }
        binding.rvList.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener(ControlCenterLibraryRefreshListener(this))
        adapter.loadMoreModule.isEnableLoadMore = true
        // With auto load off, the next page is requested from the load-more footer instead of by
        // scrolling to the end.
        adapter.loadMoreModule.isAutoLoadMore = false
        // Only taps on these child views reach the click listener below.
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
            R.id.ivControlCenter
        )
        adapter.setOnItemChildClickListener(TaggedListener(ControlCenterClickListener(this), 1))
    }

    fun loadData(isRefresh: Boolean) {
        // A refresh skips the full-screen loading indicator, which is shown only for the initial
        // load.
        if (!isRefresh) shortcutViewModel.showLoading()
        controlCenterViewModel.loadData(isRefresh)
    }

    /**
     * Must be assigned before unlockWidget runs, because that method calls it without a check.
     */
    lateinit var widgetDetailDialog: WidgetDetailDialog

    /** Unlock events of the widget detail dialog opened from this page. */
    val widgetViewModel: AdUnlockListener by lazy { AdUnlockListener() }

    /** A tap on a saved theme opens its library preview. */
    fun onThemeClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        // getOrNull and the safe cast make out-of-range positions and non-theme rows a no-op.
        val item = adapter.data.getOrNull(position) as? LibraryTheme ?: return
        ThemeLibraryPreviewFragment().apply {
            arguments = bundleOf("theme" to item.theme)
        }.show(childFragmentManager, "theme_library_preview")
    }

    /** "Find more" switches the main screen to the control center tab. */
    suspend fun onFindMoreClick() {
        (activity as? MainActivity)?.switchFragment("control_center")
    }

    fun showWidgetDetail(dialog: WidgetDetailDialog, widgetInfo: WidgetInfo) {
        // Shown only while the fragment is attached to an activity; it reports this page as
        // "library".
        activity?.let { dialog.show(it, widgetInfo, getPageName(), this, null) }
    }

    override fun reportDiscoverShow(size: WidgetSize) {
        // Logged only while the page is visible, so hidden tabs send no exposure events.
        if (isPageVisible) {
            val bundle = Bundle().apply { putString("source", "control_center") }
            AnalyticsLogger.logEvent("mine_discover_show", bundle)
        }
    }

    override fun reportFindMoreShow(size: WidgetSize) {
        if (isPageVisible) {
            val bundle = Bundle().apply { putString("source", "control_center") }
            AnalyticsLogger.logEvent("mine_findmore_show", bundle)
        }
    }

    override fun onVisible() = unlockWidget()

    fun unlockWidget() {
        // A hidden page returns early and keeps the pending widget for the next visible call.
        if (isHidden) return
        // The pending widget is marked unlocked and saved in all three sizes.
        if (pendingWidgetInfo != null) {
            WidgetManager.addUnlockWidget(pendingWidgetInfo!!)
            WidgetManager.saveWidgetLibrary(24, pendingWidgetInfo!!, WidgetSize.SMALL)
            WidgetManager.saveWidgetLibrary(28, pendingWidgetInfo!!, WidgetSize.MEDIUM)
            WidgetManager.saveWidgetLibrary(28, pendingWidgetInfo!!, WidgetSize.LARGE)
        }
        // Cleared after saving, so the same pending widget is unlocked only once.
        pendingWidgetInfo = null
        widgetDetailDialog.refreshDailyCoins()
        // emit may suspend, so it runs in the view's scope and stops if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            widgetViewModel.unlockedFlow.emit(true)
        }
    }

    override fun reportExposure() {
        // Skip reporting when the shared fragment-state helper says so
        if (com.bumptech.glide.d_2.p0(this)) return
        reportExposure(binding.rvList, adapter, "theme")
    }
}
