/*
 * Shows the "mine" page as a ViewPager with a TabLayout for themes, wallpapers, widgets, control
 * center and stickers. Static shared flows let other code ask this fragment to log the current tab
 * again or to close the wallpaper tab's set dialog, and widget updates also trigger a fresh log.
 * initData must run before the pager is used, because it inserts the fifth page and binds the
 * adapter. Permission results go to widgetDetailDialog, which must be assigned before any result
 * arrives.
 */
package com.lorvotec.shortcut.app.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.icons.fragment.ObjectProvider
import com.lorvotec.shortcut.app.wallpaper.fragment.WallpaperLibraryFragment
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.manager.WidgetUpdateHelper
import app.ui.FragmentListStatePagerAdapter
import app.ui.binding.WidgetPagerBinding
import analytics.AnalyticsLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MineFragmentNew : BaseSettingFragment<WidgetPagerBinding>() {

    companion object {
        @JvmField
        val refreshFlow = MutableSharedFlow<Int>()

        @JvmField
        val dismissFlow = MutableSharedFlow<Int>()

        const val TAB_WALLPAPERS = 1
        const val TAB_WIDGETS = 2
        const val TAB_CONTROL_CENTER = 3
        @JvmField
        var stickerTab = 4
    }

    lateinit var widgetDetailDialog: WidgetDetailDialog

    /**
     * Four entries at start; initData inserts a fifth, so the list lines up with the five titles.
     */
    private val tabFragments = arrayListOf(
        ObjectProvider(3),
        ObjectProvider(4),
        ObjectProvider(5),
        ObjectProvider(6)
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WidgetPagerBinding.inflate(layoutInflater)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.let {
            // widgetDetailDialog is lateinit, so a result arriving before it is assigned throws.
            // Nothing is forwarded while the fragment has no activity.
            widgetDetailDialog.onRequestPermissionsResult(it, requestCode, permissions, grantResults)
        }
    }

    override fun initObserves() {
        // These collectors live until the fragment's lifecycle is destroyed, even while it is
        // stopped. The widget flow below collects only while STARTED.
        lifecycleScope.launch {
            refreshFlow.collect { trackTabShown(-1) }
        }
        lifecycleScope.launch {
            dismissFlow.collect { refreshWallpaperTab() }
        }
        WidgetUpdateHelper.widgetUpdateFlow.asSharedFlow()
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { trackTabShown(-1) }
            .launchIn(lifecycleScope)
    }

    override fun initData(bundle: Bundle?) {
        val titleList = arrayListOf<CharSequence>(
            getString(R.string.themes),
            getString(R.string.wallpapers),
            getString(R.string.widgets),
            getString(R.string.control_center),
            getString(R.string.stickers)
        )

        // Inserting at index 3 shifts the last provider, turning [3, 4, 5, 6] into [3, 4, 5, 7,
        // 6].
        tabFragments.add(TAB_CONTROL_CENTER, ObjectProvider(7))
        stickerTab = TAB_CONTROL_CENTER + 1

        // The adapter pairs pages and titles by index, so both lists must stay in the same order.
        binding.viewPager.adapter = FragmentListStatePagerAdapter(childFragmentManager, tabFragments, titleList)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        AppUtils.initTabViews(binding.tabLayout)

        binding.viewPager.addOnPageChangeListener(MinePageChangeListener(this))
        binding.tabLayout.addOnTabSelectedListener(MineTabListener())

        AdManager.showSlotWithPlacement("SetupSuccessfullyNative", "right_top")
        AdManager.showSlotWithPlacement("ThemePreviewPopMine", "right_top")
    }

    fun refreshWallpaperTab() {
        val currentActivity = activity
        // The page is touched only when the main activity's current tab is not "mine", that is,
        // while this page is hidden.
        if (currentActivity is MainActivity && currentActivity.currentTab != "mine") {
            // instantiateItem returns the wallpaper page fragment, creating it if needed. Any exception
            // turns into null, so nothing is dismissed.
            val fragmentAtIndex = try { binding.viewPager.adapter?.instantiateItem(binding.viewPager, TAB_WALLPAPERS) } catch (_: Exception) { null }
            if (fragmentAtIndex is WallpaperLibraryFragment) {
                fragmentAtIndex.dismissSetDialog()
            }
        }
    }

    fun trackTabShown(position: Int) {
        if (com.bumptech.glide.d_2.p0(this)) {
            return
        }
        // A negative position means the current page; for example, trackTabShown(-1) on page 2
        // logs "mine_widgettab_show".
        val index = if (position >= 0) position else binding.viewPager.currentItem
        val event = when (index) {
            0 -> "mine_themetab_show"
            1 -> "mine_wallpapertab_show"
            2 -> "mine_widgettab_show"
            3 -> "mine_controlcentertab_show"
            // This case is page 4. Any index without a case falls back to the themes event.
            TAB_CONTROL_CENTER + 1 -> "mine_stickertab_show"
            else -> "mine_themetab_show"
        }
        AnalyticsLogger.logSimpleEvent(event)
    }

    override fun onResume() {
        super.onResume()
        val currentActivity = activity
        // The VIP banner is updated only while "mine" is the activity's current tab.
        if (currentActivity is MainActivity && "mine" == currentActivity.currentTab) {
            currentActivity.updateVipBanner("mine")
        }
    }
}
