/*
 * Shows one theme's detail screen as a tabbed pager of wallpaper, icon, widget, optional control
 * center and font fragments, with lock marks, a step progress bar and ad or purchase slots around
 * it. initView reads the theme and builds the tabs through setupTabs. For control-center themes it
 * first waits for businessViewModel to emit an item; other themes get their tabs at once. The tab
 * order comes from a remote config value and appears three times in setupTabs, and the index
 * fields it records steer updateTabViews, onActivityResult and the selection checks. Companion
 * flows and view-model flows collected in initObserves mostly end in updateTabViews redrawing lock
 * states for the current page.
 */
package com.lorvotec.shortcut.app.detail

import androidx.work.impl.model.findPagerFragment
import androidx.work.impl.model.isActivityGone
import app.ui.FragmentListPagerAdapter
import analytics.AnalyticsLogger
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import base.BaseGemsFragment
import business.bean.ControlCenterItem
import business.fragment.ThemeControlCenterFragment
import business.viewmodel.BusinessViewModel
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.material.tabs.TabLayout
import com.lorvotec.shortcut.HiltActivityBase
import com.lorvotec.shortcut.app.icons.fragment.ChangeIconFragment
import com.lorvotec.shortcut.app.icons.fragment.FontFragment
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockViewModel
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.fragment.WallpaperFragment
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.activity.ThemeSuccessActivity
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.viewmodel.ThemeDetailNativeViewModel
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.fragment.ThemeDetailWidgetFragment
import com.lorvotec.widget.manager.WidgetUpdateHelper
import com.tiktok.appevents.a_2.Companion.i
import databinding.ActivityThemeDetailBinding
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tool.ControlCenterHelper

class ThemeDetailActivity : HiltActivityBase<ActivityThemeDetailBinding>(1) {

    /** A loaded rewarded ad is shown only while this screen is in the foreground. */
    fun canShowRewardAd(): Boolean =
        lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)

    companion object {
        // Created with default settings, so it has no replay: an emit reaches only collectors
        // active at that moment and is lost when there are none. This activity emits to it in the
        // unlock methods and also collects it in initObserves to redraw the tabs.
        val refreshFlow_legacy = MutableSharedFlow<Any>()
        /**
         * Set to true when the theme was unlocked (a pre-download finished before this screen
         * opened, or ThemeControlCenterFragment unlocked its control center). Unlike the flows
         * above it keeps its value; the screen adds the theme to the library and clears it.
         */
        @JvmField
        val unlockFlow = MutableStateFlow(false)
        /** A control center was saved while a theme apply was pending. */
        val controlCenterUpdatedFlow = MutableSharedFlow<Boolean>()
        /** A purchase finished; the shown theme is then added to the library. */
        val purchaseFlow = MutableSharedFlow<Any?>()
        /** Analytics events (name, source, extras) that get the shown theme's name added. */
        val themeEventFlow = MutableSharedFlow<Triple<String, String?, Bundle?>>()

        /** Opens the detail page of [theme]; the page reads it from the "theme" extra. */
        fun start(activity: android.app.Activity, theme: Theme) {
            activity.startActivity(Intent(activity, ThemeDetailActivity::class.java).putExtra("theme", theme))
        }

        // Gives -1 for a key missing from the map, such as CONTROL when the theme has no control
        // center; callers drop negative values before looking up a fragment.
        private fun getTabIndex(
            tabPositions: Map<String, Int>,
            key: String,
        ): Int = tabPositions[key] ?: -1

        // The event name depends only on the raw position, not on the configured order. Position 0
        // gives "wallpaper", 2 gives "get_widget" and 3 gives "get_iconfonts"; every other
        // position, such as 1 or 4, gives "get_icon". It is called for page 0 when the tabs are
        // built and again on each page change.
        internal fun reportTabShown(position: Int) {
            val event =
                when (position) {
                    0 -> "wallpaper"
                    2 -> "get_widget"
                    3 -> "get_iconfonts"
                    else -> "get_icon"
                }
            AnalyticsLogger.logItemEvent(event, "show")
        }
    }

    /**
     * Default positions used until setupTabs recomputes them from the built fragment list.
     * controlCenterIndex starts at -1, so it matches no tab while there is no control center
     * fragment.
     */
    internal var iconIndex = 1
    private var wallpaperIndex = 0
    private var widgetIndex = 2
    internal var fontIndex = 3
    internal var controlCenterIndex = -1
    /**
     * Limits setupTabs to one run per activity instance, because it is called both from initView
     * and on every controlCenterItemFlow emission.
     */
    private var tabsReady = false

    /**
     * Builds the pager once. It picks a tab order from remote config and reuses restored fragments
     * or creates new ones that carry the theme. It then records each fragment's index and logs
     * show events on a fresh start. Last, it wires the adapter, the custom tab views and the page
     * and tab listeners.
     */
    internal fun setupTabs(savedInstanceState: Bundle?) {
        if (tabsReady) return
        binding.loadingLayout.root.visibility = View.GONE
        fragments.clear()
        iconFragment = null
        wallpaperFragment = null
        widgetFragment = null
        fontFragment = null
        controlCenterFragment = null
        val hasControlCenter = controlCenterItem != null
        val base =
            when (RemoteConfigs.getThemeDetailOrder()) {
                "1" -> listOf("ICON", "WALL", "WIDGET", "CONTROL", "FONT")
                "2" -> listOf("WALL", "ICON", "CONTROL", "WIDGET", "FONT")
                else -> listOf("WALL", "ICON", "WIDGET", "CONTROL", "FONT")
            }
        // Without a control center item the CONTROL key is dropped and the later keys move up one.
        // With order "2" and no item the positions are WALL 0, ICON 1, WIDGET 2, FONT 3.
        val tabOrder = if (!hasControlCenter) base.filterNot { it == "CONTROL" } else base
        val tabPositions = tabOrder.mapIndexed { index, key -> key to index }.toMap()
        // After recreation, reuse the fragments the pager has already restored.
        if (savedInstanceState != null) {
            // These positions come from the key order and must match the fragment order built
            // below. Otherwise the as? cast finds the wrong type, the field stays null and a fresh
            // fragment is created instead.
            getTabIndex(tabPositions, "ICON")
                .takeIf { it >= 0 }
                ?.let { iconFragment = findPagerFragment(binding.viewPager, it) as? ChangeIconFragment }
            getTabIndex(tabPositions, "WALL")
                .takeIf { it >= 0 }
                ?.let { wallpaperFragment = findPagerFragment(binding.viewPager, it) as? WallpaperFragment }
            getTabIndex(tabPositions, "WIDGET")
                .takeIf { it >= 0 }
                ?.let { widgetFragment = findPagerFragment(binding.viewPager, it) as? ThemeDetailWidgetFragment }
            getTabIndex(tabPositions, "FONT")
                .takeIf { it >= 0 }
                ?.let { fontFragment = findPagerFragment(binding.viewPager, it) as? FontFragment }
            getTabIndex(tabPositions, "CONTROL")
                .takeIf { it >= 0 }
                ?.let { controlCenterFragment = findPagerFragment(binding.viewPager, it) as? ThemeControlCenterFragment }
        }
        val current = currentTheme
        if (current != null) {
            // Each fragment is created only when none was restored. The font tab exists only when
            // the theme has a name, since FontFragment receives just that name.
            if (iconFragment == null) {
                iconFragment = ChangeIconFragment().apply { arguments = bundleOf("theme" to current) }
            }
            if (wallpaperFragment == null) {
                wallpaperFragment = WallpaperFragment().apply { arguments = bundleOf("theme" to current) }
            }
            if (widgetFragment == null) {
                widgetFragment = ThemeDetailWidgetFragment().apply { arguments = bundleOf("theme" to current) }
            }
            if (fontFragment == null) {
                fontFragment = current.themeName?.let { FontFragment().apply { arguments = bundleOf("name" to it) } }
            }
            val currentControlItem = controlCenterItem
            // The control center fragment needs both the theme and the item, so it is built only
            // once an item is present.
            if (hasControlCenter && controlCenterFragment == null && currentControlItem != null) {
                controlCenterFragment =
                    ThemeControlCenterFragment().apply {
                        arguments = bundleOf("theme" to current, "item" to currentControlItem)
                    }
            }
            val controlCenterFragmentInstance = controlCenterFragment
            // Uses the same three orders as base above and as the titles below. They must stay in
            // step, because pager pages, tab titles and the index fields all follow list position.
            val ordered =
                when (RemoteConfigs.getThemeDetailOrder()) {
                    "1" ->
                        listOf(
                            iconFragment,
                            wallpaperFragment,
                            widgetFragment,
                            controlCenterFragmentInstance,
                            fontFragment,
                        )
                    "2" ->
                        listOf(
                            wallpaperFragment,
                            iconFragment,
                            controlCenterFragmentInstance,
                            widgetFragment,
                            fontFragment,
                        )
                    else ->
                        listOf(
                            wallpaperFragment,
                            iconFragment,
                            widgetFragment,
                            controlCenterFragmentInstance,
                            fontFragment,
                        )
                }
            // Null slots, such as a missing control center or font fragment, are dropped here, so
            // the indices below come from the compacted list. For example, the default order
            // without a control center gives wallpaper 0, icon 1, widget 2, font 3.
            fragments.addAll(ordered.filterNotNull())
            wallpaperFragment?.let { wallpaperIndex = fragments.indexOf(it) }
            iconFragment?.let { iconIndex = fragments.indexOf(it) }
            widgetFragment?.let { widgetIndex = fragments.indexOf(it) }
            controlCenterFragmentInstance?.let { controlCenterIndex = fragments.indexOf(it) }
            fontFragment?.let { fontIndex = fragments.indexOf(it) }
            iconViewModel.loadIconFonts(current)
        }
        // Show events are logged only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            AnalyticsLogger.logLayoutEvent(
                "theme_detailpage",
                "show",
                Bundle().apply {
                    putString("name", currentTheme?.themeName)
                },
            )
            // Opening from the library skips the sub-page event. sub_type names whichever tab sits
            // at index 0, checking icon first. With order "1" that is "icon"; with the other
            // orders it is "wallpaper", because iconIndex is then 1.
            if (intent?.getStringExtra("source") != "library") {
                val tab =
                    when {
                        iconIndex == 0 -> "icon"
                        wallpaperIndex == 0 -> "wallpaper"
                        widgetIndex == 0 -> "widget"
                        controlCenterIndex == 0 -> "control_center"
                        fontIndex == 0 -> "font"
                        else -> "icon"
                    }
                AnalyticsLogger.logLayoutEvent(
                    "theme_sub_detailpage",
                    "show",
                    Bundle().apply {
                        putString("name", currentTheme?.themeName)
                        putString("sub_type", tab)
                    },
                )
            }
        }
        // Titles follow the same three orders, with the control center title present only when an
        // item exists. The adapter pairs titles and fragments by position.
        val hasControlCenterTab = controlCenterItem != null
        val orderedTabs =
            when (RemoteConfigs.getThemeDetailOrder()) {
                "1" ->
                    listOf(
                        getString(R.string.icons),
                        getString(R.string.wallpapers),
                        getString(R.string.widgets),
                        if (hasControlCenterTab) getString(R.string.control_center) else null,
                        getString(R.string.font_icon),
                    )
                "2" ->
                    listOf(
                        getString(R.string.wallpapers),
                        getString(R.string.icons),
                        if (hasControlCenterTab) getString(R.string.control_center) else null,
                        getString(R.string.widgets),
                        getString(R.string.font_icon),
                    )
                else ->
                    listOf(
                        getString(R.string.wallpapers),
                        getString(R.string.icons),
                        getString(R.string.widgets),
                        if (hasControlCenterTab) getString(R.string.control_center) else null,
                        getString(R.string.font_icon),
                    )
            }
        val tabTitles = orderedTabs.filterNotNull()
        binding.viewPager.adapter =
            FragmentListPagerAdapter(supportFragmentManager, fragments, ArrayList<CharSequence>(tabTitles))
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // A limit of 4 keeps up to four pages on each side of the current one alive, so with five
        // tabs every fragment stays created.
        binding.viewPager.offscreenPageLimit = 4
        val tabLayout: TabLayout = binding.tabLayout
        val count = tabLayout.tabCount
        // Each tab gets the tab_theme_detail layout, whose text1, tvPos, flPos, ivArrow and
        // ivUnlockFinish views updateTabViews fills in.
        for (i in 0 until count) {
            tabLayout.getTabAt(i)?.setCustomView(R.layout.tab_theme_detail)
        }
        // The first tab is styled and reported here because the page listener fires only on later
        // page changes.
        updateTabViews(tabLayout, 0)
        reportTabShown(0)
        binding.viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                    updateTabViews(binding.tabLayout, position)
                    reportTabShown(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            },
        )
        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                // Click events use the tab's visible title text as the event name, so renaming a
                // title string renames the event. Tabs with empty text log nothing.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val tabText =
                        tab.customView?.findViewById<TextView>(android.R.id.text1)?.text?.toString()
                    if (!tabText.isNullOrEmpty()) {
                        AnalyticsLogger.logItemEvent(tabText, "click")
                    }
                }
            },
        )
        tabsReady = true
    }

    /**
     * Redraws every custom tab, showing a number or a check mark, the arrow and the colours, and
     * animates pbTab to the step for position. Check marks are computed only for non-subscribers
     * when the theme is VIP or no theme is set; otherwise every tab shows its number.
     */
    internal fun updateTabViews(
        tabLayout: TabLayout,
        position: Int,
    ) {
        val count = tabLayout.tabCount
        var unlock = false
        for (i in 0 until count) {
            val tab = tabLayout.getTabAt(i) ?: continue
            val customView = tab.customView ?: continue
            val text1 = customView.findViewById<TextView>(android.R.id.text1)
            val tvPos = customView.findViewById<TextView>(R.id.tvPos)
            val flPos = customView.findViewById<FrameLayout>(R.id.flPos)
            val ivArrow = customView.findViewById<ImageView>(R.id.ivArrow)
            val ivUnlockFinish = customView.findViewById<ImageView>(R.id.ivUnlockFinish)
            // Each tab index is matched against the stored index fields. The wallpaper tab reads
            // the flag "theme_unlock" plus the wallpaper value. The control center tab reads
            // "theme_c_i_unlock_" plus the item key, or a reward unlock in ControlCenterHelper.
            // The remaining tabs ask iconViewModel, and an index matching no field gives false.
            unlock =
                if (!SubscribeManager.isSubscribed() && currentTheme?.isVip() != false) {
                    when (i) {
                        wallpaperIndex -> {
                            val key = currentTheme?.wallpaper
                            MmkvStore.getBoolean("theme_unlock$key", false)
                        }
                        iconIndex -> iconViewModel.hasIconUnlocked(currentTheme)
                        widgetIndex -> iconViewModel.hasWidgetUnlocked(currentTheme)
                        controlCenterIndex -> {
                            val unlocked =
                                MmkvStore.getBoolean("theme_c_i_unlock_${controlCenterItem?.key}", false)
                            unlocked || ControlCenterHelper.isRewardUnlocked(controlCenterItem?.key)
                        }
                        fontIndex -> iconViewModel.hasFontUnlocked(currentTheme)
                        else -> false
                    }
                } else {
                    false
                }
            // Tab numbers are 1-based, and the arrow is hidden after the last tab.
            tvPos?.text = "${i + 1}"
            ivArrow?.isVisible = i != count - 1
            ivUnlockFinish?.isVisible = unlock
            tvPos?.isVisible = !unlock
            // An unlocked tab keeps the finish background whether or not it is selected; selection
            // then changes only the text colour and the arrow icon.
            if (tab.isSelected) {
                flPos?.setBackgroundResource(
                    if (unlock) {
                        R.drawable.bg_theme_tab_pos_finish
                    } else {
                        R.drawable.bg_theme_tab_pos_selected
                    },
                )
                text1?.setTextColor(ContextCompat.getColor(tabLayout.context, R.color.theme_tab_selected))
                ivArrow?.setImageResource(R.drawable.ic_theme_tab_select_arrow)
            } else {
                flPos?.setBackgroundResource(
                    if (unlock) {
                        R.drawable.bg_theme_tab_pos_finish
                    } else {
                        R.drawable.bg_theme_tab_pos_unselected
                    },
                )
                text1?.setTextColor(ContextCompat.getColor(tabLayout.context, R.color.theme_tab_unselected))
                ivArrow?.setImageResource(R.drawable.ic_theme_tab_unselect_arrow)
            }
        }
        // The bar moves in whole steps of max divided by the tab count. With max 100 and five
        // tabs, position 2 gives 3 * 20 = 60. Any running animation is cancelled first, so the new
        // one starts from the bar's current value.
        if (count != 0) {
            progressAnimator?.cancel()
            progressAnimator?.removeAllUpdateListeners()
            val oldProgress = binding.pbTab.progress
            val newProgress = (position + 1) * (binding.pbTab.max / count)
            if (newProgress != oldProgress) {
                progressAnimator = ValueAnimator.ofInt(oldProgress, newProgress)
                progressAnimator?.addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    binding.pbTab.progress = value
                }
                progressAnimator?.start()
            }
        }
    }

    /**
     * Activity-scoped view models, created lazily by viewModels and exposed through plain getters.
     */
    private val adViewModelProvider by viewModels<ThemeDetailNativeViewModel>()
    internal val adViewModel: ThemeDetailNativeViewModel get() = adViewModelProvider

    private val iconViewModelProvider by viewModels<ThemeUnlockViewModel>()
    val iconViewModel: ThemeUnlockViewModel get() = iconViewModelProvider

    private val businessViewModelProvider by viewModels<BusinessViewModel>()
    internal val businessViewModel: BusinessViewModel get() = businessViewModelProvider

    /**
     * Set in initView, which finishes the activity when neither the extra nor previewEvents
     * supplies a theme.
     */
    var currentTheme: Theme? = null
    /**
     * Filled from businessViewModel.controlCenterItemFlow; it decides whether a control center tab
     * and title are built.
     */
    internal var controlCenterItem: ControlCenterItem? = null
    internal var iconFragment: ChangeIconFragment? = null
    private var wallpaperFragment: WallpaperFragment? = null
    private var widgetFragment: ThemeDetailWidgetFragment? = null
    private var fontFragment: FontFragment? = null
    private var controlCenterFragment: ThemeControlCenterFragment? = null
    /** Injected once the context is available (androidx.appcompat.app.ActivityInjectionListener, kind 2). */
    lateinit var widgetDetailDialog: WidgetDetailDialog
    /**
     * Kept so updateTabViews can cancel the previous bar animation before starting another.
     */
    private var progressAnimator: ValueAnimator? = null
    /**
     * Set when the native ad container is clicked; onStart reloads the ad once on return and
     * clears the flag.
     */
    internal var adPending = false
    /**
     * The subscription state last acted on by onVipStatusChanged, so the ad is hidden only when
     * that state changes.
     */
    private var wasVip = false
    private val hasAdSlot = true
    private var iconRestored = false
    private var widgetRestored = false
    private var wallpaperRestored = false
    /**
     * Pager pages in display order. The index fields point into this list, and onDestroy removes
     * these fragments.
     */
    private val fragments = ArrayList<BaseGemsFragment<*>>()

    /**
     * Compares the pager's current page with the recorded wallpaper index; before setupTabs this
     * compares against the default 0.
     */
    fun isWallpaperSelected() = binding.viewPager.currentItem == wallpaperIndex

    fun isWidgetSelected() = binding.viewPager.currentItem == widgetIndex

    // Prefers locked icons; missing slots are filled with randomly picked unlocked ones.
    fun loadIconList(count: Int) {
        // Names come from the icon fragment's adapter when it has data, and that data also
        // replaces the view model's cached list. Otherwise the cached list is used.
        val newList = iconFragment?.iconAdapter?.data?.mapNotNull { it.icon }
        val iconList =
            if (!newList.isNullOrEmpty()) {
                iconViewModel.setIconList(newList)
                newList
            } else {
                iconViewModel.iconList
            }
        val list1 = mutableListOf<String>()
        val list2 = mutableListOf<String>()
        // Locked names are taken in list order until count is reached, and unlocked names met
        // before that point go to list2. With count 3 and icons A unlocked, B, C unlocked, D, E
        // locked, list1 becomes B, D, E and the loop stops. Subscribers count every icon as
        // unlocked, so all their picks are random.
        for (icon in iconList.orEmpty()) {
            val unlocked =
                SubscribeManager.isSubscribed() || MmkvStore.getBoolean("icon_unlock${icon.name}", false)
            if (unlocked) {
                icon.name?.let { list2.add(it) }
                continue
            }
            icon.name?.let { list1.add(it) }
            if (list1.size >= count) {
                break
            }
        }
        if (list1.size < count) {
            list1.addAll(list2.shuffled().take(count - list1.size))
        }
        // Only when no names were collected, for instance because every icon lacks a name, it
        // falls back to the img values of up to count random icons.
        if (list1.isEmpty()) {
            list1.addAll(
                iconList?.shuffled()?.take(count)?.map { it.img.toString() }?.toMutableList()
                    ?: ArrayList(),
            )
        }
        // The emit runs in lifecycleScope because emitting to a flow is a suspending call.
        lifecycleScope.launch {
            ThemeSuccessActivity.iconSuccessFlow.emit(list1)
        }
    }

    /**
     * Collects at most two preview URLs, and only from equipment_panel widgets (imgM, put first)
     * and weather widgets (imgS, appended). It then emits them to
     * ThemeSuccessActivity.widgetSuccessFlow. For widgets weather w, other x, equipment_panel e,
     * the result is e's imgM followed by w's imgS. Widgets with a null URL are skipped and do not
     * count.
     */
    fun loadWidgetPreviews() {
        val previewImages = mutableListOf<String>()
        currentTheme?.themeWidgets?.let { widgets ->
            for (widget in widgets) {
                if (previewImages.size >= 2) break
                val category = widget.widgetCategory
                if (category != "equipment_panel" && category != "weather") continue
                val imgUrl = if (category == "equipment_panel") widget.imgM else widget.imgS
                if (imgUrl != null) {
                    if (category == "equipment_panel") {
                        previewImages.add(0, imgUrl)
                    } else {
                        previewImages.add(imgUrl)
                    }
                }
            }
        }
        lifecycleScope.launch { ThemeSuccessActivity.widgetSuccessFlow.emit(previewImages) }
    }

    override fun createBinding(): ActivityThemeDetailBinding {
        return ActivityThemeDetailBinding.inflate(layoutInflater)
    }

    /**
     * These collectors run for the life of lifecycleScope, except widgetUpdateFlow, which
     * flowWithLifecycle collects only while the activity is at least STARTED. Most of them end in
     * refreshTabLocks or updateTabViews.
     */
    override fun initObserves() {
        super.initObserves()
        binding.includeTitle.run {
            flBack.setOnClickListener { onBackPressed() }
        }

        WidgetUpdateHelper.widgetUpdateFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                refreshTabLocks()
                // A widget saved from this theme: the success screen.
                ThemeDetailWidgetPairHandler(this).execute(it)
            }
            .launchIn(lifecycleScope)

        lifecycleScope.launch {
            iconViewModel.unlockFlow
                .collect { refreshTabLocks() }
        }

        lifecycleScope.launch {
            iconViewModel.refreshFlow
                .collect {
                    updateTabViews(binding.tabLayout, binding.viewPager.currentItem)
                }
        }

        // Receives the emits made by unlockControlCenterItem and unlockAllControlCenter.
        lifecycleScope.launch {
            refreshFlow_legacy
                .collect { updateTabViews(binding.tabLayout, binding.viewPager.currentItem) }
        }
        lifecycleScope.launch { UnlockFlowCollector(this@ThemeDetailActivity).execute() }
        lifecycleScope.launch { PurchaseFlowCollector(this@ThemeDetailActivity).execute() }
        lifecycleScope.launch { observeRefreshFlow() }

        lifecycleScope.launch {
            iconViewModel.purchaseFlow
                .collect { refreshTabLocks() }
        }
        SubscribeManager.themePurchaseFlow
            .onEach { refreshTabLocks() }
            .launchIn(lifecycleScope)
        SubscribeManager.refreshFlow
            .onEach { updateTabViews(binding.tabLayout, binding.viewPager.currentItem) }
            .launchIn(lifecycleScope)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The theme comes as an extra, or else as the last theme handed to previewEvents before
        // this screen was opened.
        currentTheme = intent?.getParcelableExtra<Theme>("theme")
            ?: PreviewViewModel.previewEvents.replayCache.lastOrNull() as? Theme
        // Without a theme the screen closes, and none of the setup below runs.
        val current = currentTheme ?: run {
            finish()
            return
        }
        // Control-center themes delay setupTabs until the item for the theme key arrives. Other
        // themes build their tabs now, so the collector below then finds tabsReady already set.
        if (current.isControlCenterType()) {
            currentTheme?.key?.let { key ->
                lifecycleScope.launch { businessViewModel.loadData(key) }
            }
        } else {
            setupTabs(savedInstanceState)
        }
        // Each emitted item replaces controlCenterItem, but setupTabs returns early after its
        // first build. Only the item present at that moment shapes the tabs.
        lifecycleScope.launch {
            businessViewModel.controlCenterItemFlow.collect { item ->
                controlCenterItem = item
                setupTabs(savedInstanceState)
            }
        }
        binding.includeTitle.run {
            tvTitle.text = getString(R.string.install)
            tvTitle.setTextColor(Color.parseColor("#ffffff"))
        }
        lifecycleScope.launch {
            // The ad container is hidden when adEvents emits 0 and shown for any other value.
            adViewModel.adEvents.collect { event -> binding.adContainer.isVisible = event != 0 }
        }

        binding.adContainer.setOnClickCallback { adPending = true }
        AdManager.showSlotWithPlacement(
            "SetupSuccessfullyNative",
            "right_top",
        )
        AdManager.showUnlockReward(this)
        AdManager.showDetailInterstitial(this)

        // A null unlockType counts as ORIGINAL here. IAP shows the price from priceFlow after
        // queryInAppPurchasePrice, while SUBSCRIPTION shows the unlock-all text instead. IAP,
        // SUBSCRIPTION and UNLOCK load ThemeUnlockNative in a dark container with a fixed minimum
        // height; every other type loads ThemeBottomNative.
        when (iconViewModel.unlockType ?: ThemeUnlockType.ORIGINAL) {
            ThemeUnlockType.IAP -> {
                lifecycleScope.launch {
                    iconViewModel.priceFlow.collect { price -> binding.tvThemePurchase.text = price }
                }
                iconViewModel.queryInAppPurchasePrice()
                binding.flPurchase.isVisible = true
                binding.tvThemeUnlockAll.isVisible = false
                binding.tvThemePurchase.isVisible = true
                binding.adContainer.minimumHeight =
                    resources.getDimensionPixelSize(R.dimen.theme_native_ad_height)
                binding.adContainer.setBackgroundColor(Color.parseColor("#FF242424"))
                adViewModel.loadAd("ThemeUnlockNative", binding.adContainer)
            }
            ThemeUnlockType.SUBSCRIPTION -> {
                binding.flPurchase.isVisible = true
                binding.tvThemeUnlockAll.isVisible = true
                binding.tvThemePurchase.isVisible = false
                binding.adContainer.minimumHeight =
                    resources.getDimensionPixelSize(R.dimen.theme_native_ad_height)
                binding.adContainer.setBackgroundColor(Color.parseColor("#FF242424"))
                adViewModel.loadAd("ThemeUnlockNative", binding.adContainer)
            }
            ThemeUnlockType.UNLOCK -> {
                binding.adContainer.minimumHeight =
                    resources.getDimensionPixelSize(R.dimen.theme_native_ad_height)
                binding.adContainer.setBackgroundColor(Color.parseColor("#FF242424"))
                adViewModel.loadAd("ThemeUnlockNative", binding.adContainer)
            }
            else -> {
                AdManager.showSlotWithPlacement("ThemeUnlockNative", "right_top")
                adViewModel.loadAd("ThemeBottomNative", binding.adContainer)
            }
        }

        // Starts a purchase of the current theme through iconViewModel, passing this screen's
        // source "theme_detail".
        binding.viewThemePurchase.i(500L) {
            iconViewModel.purchaseTheme(this, getSource(), currentTheme?.themeName)
        }
    }

    /**
     * Redraws the tabs for the current page, skipped whenever isActivityGone returns true.
     */
    fun refreshTabLocks() {
        if (!isActivityGone()) {
            updateTabViews(binding.tabLayout, binding.viewPager.currentItem)
        }
    }

    /**
     * Emits to refreshFlow_legacy, whose collector in initObserves redraws the tabs. It then tells
     * the control center fragment, if one exists, and redraws once more directly. The emit runs in
     * a launched coroutine, so it may land after refreshTabLocks.
     */
    fun unlockControlCenterItem() {
        if (isActivityGone()) return
        lifecycleScope.launch { refreshFlow_legacy.emit(Unit) }
        controlCenterFragment?.unlockControlCenterItem()
        refreshTabLocks()
    }

    /**
     * Same sequence as unlockControlCenterItem, but asks the fragment to unlock all control center
     * items.
     */
    fun unlockAllControlCenter() {
        if (isActivityGone()) return
        lifecycleScope.launch { refreshFlow_legacy.emit(Unit) }
        controlCenterFragment?.unlockAllControlCenter()
        refreshTabLocks()
    }

    override fun getSource(): String = "theme_detail"

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes 1002 and 1004 switch to the icon tab and 1003 to the widget tab; any other
        // code leaves the page as it is.
        when (resultCode) {
            1002 -> binding.viewPager.currentItem = iconIndex
            1003 -> binding.viewPager.currentItem = widgetIndex
            1004 -> binding.viewPager.currentItem = iconIndex
        }
        // Checked after any switch, so the wallpaper fragment receives the result only when the
        // wallpaper tab is current and the result is RESULT_OK.
        if (isWallpaperSelected()) {
            if (resultCode == Activity.RESULT_OK) {
                wallpaperFragment?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // An open guide is hidden, but super is still called, so the same press also runs the
        // default back handling.
        if (iconFragment?.isGuideVisible() == true) {
            iconFragment?.hideGuide()
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The fragments are removed synchronously, and commitNowAllowingStateLoss permits the
        // commit after state has been saved. Any exception is swallowed, so the finally block
        // still clears the references and the adapter.
        try {
            supportFragmentManager.run {
                beginTransaction().run {
                    fragments.forEach { remove(it) }
                    commitNowAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            // ignored
        } finally {
            iconFragment = null
            wallpaperFragment = null
            widgetFragment = null
            fontFragment = null
            controlCenterFragment = null
            fragments.clear()
            binding.viewPager.adapter = null
        }
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The flags are read back only on API 33 and above; on older versions they stay false,
        // although onSaveInstanceState always writes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            wallpaperRestored = savedInstanceState.getBoolean("wallpaper", false)
            iconRestored = savedInstanceState.getBoolean("icon", false)
            widgetRestored = savedInstanceState.getBoolean("widget", false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("wallpaper", wallpaperRestored)
        outState.putBoolean("icon", iconRestored)
        outState.putBoolean("widget", widgetRestored)
    }

    override fun onStart() {
        super.onStart()
        // A clicked ad is replaced once the user returns. The pending flag is cleared even when
        // the container is GONE, and in that case nothing loads. Here a null unlockType gets
        // ThemeUnlockNative, unlike initView, where null counts as ORIGINAL.
        if (!SubscribeManager.isSubscribed() && adPending) {
            adPending = false
            if (binding.adContainer.visibility == View.GONE) return
            adViewModel.loadAd(
                if (iconViewModel.unlockType == ThemeUnlockType.ORIGINAL) {
                    "ThemeBottomNative"
                } else {
                    "ThemeUnlockNative"
                },
                binding.adContainer,
            )
        }
    }

    override fun onVipStatusChanged(isVip: Boolean) {
        val subscribed = SubscribeManager.isSubscribed()
        // hasAdSlot is true, so needsReload equals subscribed. The ad is hidden only on the first
        // callback after becoming subscribed, and wasVip then stays true.
        val needsReload = (!hasAdSlot && binding.adContainer.childCount != 0) || subscribed
        if (needsReload && subscribed != wasVip) {
            wasVip = subscribed
            if (subscribed) {
                adViewModel.hideNativeAd(binding.adContainer)
                binding.adContainer.visibility = View.GONE
            }
        }
        // Tab locks are redrawn on every call, so once subscribed every tab shows its number
        // again.
        refreshTabLocks()
    }
}
