/*
 * Shows the saved wallpaper library in a six-span grid and reloads it whenever the wallpaper-set,
 * unlock or library-change flows emit. initView wires the RecyclerView, load-more and child
 * clicks, starts collecting WallpaperLibraryViewModel.data and triggers the first load.
 * initObserves ties those flows and the activity-shared tab view model to the view lifecycle.
 * wallpaperSetDialog, widgetDetailDialog and pendingWidgetInfo are shared between the click
 * handling, dismissSetDialog, unlockWidget and permission forwarding. Analytics events are sent
 * only while the page is visible.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.d_2
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper
import com.lorvotec.shortcut.app.wallpaper.utils.WallpaperLibrary
import com.lorvotec.shortcut.app.wallpaper.viewmodel.WallpaperLibraryViewModel
import com.lorvotec.shortcut.app.wallpaper.viewmodel.WallpaperViewModel
import com.lorvotec.shortcut.common.adapter.LibraryAdapter
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetSize
import analytics.AnalyticsLogger
import app.ui.binding.FragmentWallpaperLibraryBinding
import business.detail.ItemSpanSizeLookup
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WallpaperLibraryFragment :
    HiltWallpaperFragment<FragmentWallpaperLibraryBinding>() {

    /**
     * Kept so dismissSetDialog can clear the dialog's ad and close it; it is null when no set
     * dialog is tracked.
     */
    var wallpaperSetDialog: WallpaperSetDialogAb4Fragment? = null

    var wallpaper: Wallpaper? = null

    /**
     * unlockWidget and onRequestPermissionsResult read this directly, so it must be assigned
     * before either runs or they throw UninitializedPropertyAccessException.
     */
    lateinit var widgetDetailDialog: WidgetDetailDialog

    /** The wallpaper last tapped; its url goes to the success screen once it is set. */
    var selectedWallpaper: Wallpaper? = null

    /**
     * Scoped to the activity, so other fragments there share it: its visibilityFlow shows or hides
     * this view, and unlockWidget emits on its unlockEvent.
     */
    val sharedViewModel: com.lorvotec.shortcut.common.viewmodel.LibraryTabViewModel by activityViewModels()

    /** A tap on a saved theme opens its library preview. */
    fun onThemeClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, position: Int) {
        // Returns silently when position is out of range or the row is not a LibraryTheme, such as
        // a wallpaper row.
        val item = adapter.data.getOrNull(position) as? com.lorvotec.shortcut.app.themes.model.LibraryTheme ?: return
        com.lorvotec.shortcut.app.themes.fragment.ThemeLibraryPreviewFragment().apply {
            // The preview gets the theme under the key "theme".
            arguments = bundleOf("theme" to item.theme)
        }.show(childFragmentManager, "theme_library_preview")
    }

    fun showWidgetDetail(dialog: WidgetDetailDialog, widgetInfo: com.lorvotec.widget.model.WidgetInfo) {
        // When the fragment is detached, activity is null and nothing is shown.
        activity?.let { dialog.show(it, widgetInfo, getPageName(), this, null) }
    }
    /**
     * These three are scoped to this fragment, unlike sharedViewModel, so they are recreated with
     * it.
     */
    val widgetViewModel: CommonViewModel by viewModels()
    val wallpaperViewModel: WallpaperViewModel by viewModels()
    val wallpaperListViewModel: WallpaperLibraryViewModel by viewModels()

    /**
     * lazy keeps one adapter instance for initView, the purchase refresh and reportExposure.
     */
    val adapter: LibraryAdapter by lazy { LibraryAdapter() }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWallpaperLibraryBinding = FragmentWallpaperLibraryBinding.inflate(layoutInflater)

    override fun initObserves() {
        // Every collector here uses the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // While a wallpaper is set, the set dialog shows its progress; the emitted wallpaper
            // is removed from the library and the list reloaded.
            wallpaperViewModel.setWallpaperFlow.collect {
                WallpaperLibraryCollector(this@WallpaperLibraryFragment, 0).emit(it)
                // This runs after the collector has handled the wallpaper, so that step still sees
                // it in the library; the list reload then follows the removal.
                WallpaperLibrary.delWallpaper(requireContext(), it)
                wallpaperListViewModel.loadData(false)
            }
        }

        // 主题购买
        SubscribeManager.themePurchaseFlow
            .onEach { adapter.refreshInScope(viewLifecycleOwner.lifecycleScope) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            wallpaperViewModel.unlockFlow.collect {
                // The result: toast, success screen, the set dialog closed.
                WallpaperLibraryCollector(this@WallpaperLibraryFragment, 1).emit(it)
                wallpaperListViewModel.loadData(false)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is ignored; any change just reloads the list.
            WallpaperLibrary.wallpaperFlow.collect {
                wallpaperListViewModel.loadData(false)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.visibilityFlow.collect {
                // view?. makes this a no-op if an emission arrives while there is no view.
                view?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The loading view must be attached before widgetViewModel.showLoading() runs below.
        widgetViewModel.loadingView = binding.loadingLayout.loadingView

        // Equal 5dp margins on both sides; for example, at a density of 3 this gives 15px each.
        val screenOffset = SystemUtils.dpToPxInt(5)
        binding.rvList.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = screenOffset
            rightMargin = screenOffset
        }
        binding.rvList.layoutManager =
            GridLayoutManager(requireContext(), 6).apply {
                spanSizeLookup = ItemSpanSizeLookup(this@WallpaperLibraryFragment, 8)
            }

        binding.rvList.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener(WallpaperItemChildClickListener(this))
        adapter.loadMoreModule.isAutoLoadMore = true
        // With this off, load-more does not fire when the first page does not fill the list.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        // Only views with these ids reach the child-click listener below.
        adapter.addChildClickViewIds(
            R.id.ivDel, R.id.ivWallpaper, R.id.ivTheme, R.id.flMore,
            R.id.llWidgetDiy, R.id.llIconDiy, R.id.llTask,
            R.id.ivWidget1, R.id.ivWidget2, R.id.ivWidget3, R.id.ivWidget4
        )

        adapter.setOnItemChildClickListener(WallpaperItemChildClickListener(this))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collecting starts before loadData below, so the first result is not missed while the
            // view exists.
            wallpaperListViewModel.data.collect(WallpaperLibraryCollector(this@WallpaperLibraryFragment, 4))
        }

        // The loading view attached at the top of initView is shown before the first load.
        widgetViewModel.showLoading()
        wallpaperListViewModel.loadData(false)
    }

    override fun onVisible() {
        // A fragment hidden through hide() skips the unlock step.
        if (isHidden) return

        unlockWidget()
    }

    override fun getPageName(): String = "library"
    override fun getTabName(): String = "wallpapertab"

    override fun reportDiscoverShow(size: WidgetSize) {
        if (isPageVisible) {
            val param = bundleOf("source" to "wallpaper")
            AnalyticsLogger.logEvent("mine_discover_show", param)
        }
    }

    override fun reportFindMoreShow(size: WidgetSize) {
        if (isPageVisible) {
            val param = Bundle().apply { putString("source", "wallpaper") }
            AnalyticsLogger.logEvent("mine_findmore_show", param)
        }
    }

    override fun reportExposure() {
        // Returns early when d_2.p0(this) is true, so no exposure is tracked.
        if (d_2.p0(this)) return

        trackListExposure(binding.rvList, adapter, "wallpaper")
    }

    override fun onDestroy() {
        super.onDestroy()

        // Tied to the fragment's onDestroy, not to view destruction, so it is logged once per
        // fragment instance.
        AnalyticsLogger.logItemEvent("wall_library", "close")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        activity?.let {
            // The result is forwarded to the widget dialog; this needs widgetDetailDialog to be
            // assigned.
            widgetDetailDialog.onRequestPermissionsResult(it, requestCode, permissions, grantResults)
        }
    }

    fun dismissSetDialog() {
        // Any Throwable from clearAd or the dismiss is swallowed, and the field is still cleared
        // below, so a later call does nothing.
        try {
            wallpaperSetDialog?.also {
                it.viewModel.clearAd(it.adLayout)
                // This allows dismissing even after the state has been saved.
                it.dismissAllowingStateLoss()
            }

        } catch (e: Throwable) {

        }
        wallpaperSetDialog = null
    }

    fun unlockWidget() {
        // 解锁待处理的组件并保存到各尺寸
        pendingWidgetInfo?.also {
            WidgetManager.addUnlockWidget(it)
            // The same widget is stored for SMALL, MEDIUM and LARGE, with 24 for SMALL and 28 for
            // the other two.
            WidgetManager.saveWidgetLibrary(24, it, WidgetSize.SMALL)
            WidgetManager.saveWidgetLibrary(28, it, WidgetSize.MEDIUM)
            WidgetManager.saveWidgetLibrary(28, it, WidgetSize.LARGE)
        }
        pendingWidgetInfo = null
        // The coin refresh and the unlockEvent emission run on every call, even when no widget was
        // pending.
        widgetDetailDialog.refreshDailyCoins()
        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.unlockEvent.emit(true)
        }
    }

}
