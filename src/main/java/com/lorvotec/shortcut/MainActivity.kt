/*
 * Hosts the home screen: a bottom navigation bar switches among five fragments kept in one
 * container, and a native banner ad and a VIP and gems banner sit around them. Clicks, saved
 * state, the "select_tab" extra and string events on the companion's tabEvents flow all go through
 * switchFragment. switchFragment records currentTab, updates the top bar and banner views, and
 * shows one fragment while hiding the other four. Ad loading is gated by subscription state in
 * refreshAds and loadAds, which lifecycle callbacks and several flow collectors re-run. Intents
 * carrying a "source" extra or a data URI are handled on create and again in onNewIntent.
 */
package com.lorvotec.shortcut

import androidx.work.impl.model.app
import androidx.work.impl.model.getAppUpdateManager
import androidx.work.impl.model.startActivitySafely
import analytics.AnalyticsLogger
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import base.UpdateInfoHandler
import business.fragment.ControlCentersFragment
import business.main.ControlCenterMainActivity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.play.core.appupdate.AppUpdateManager
import com.lorvotec.shortcut.app.guide.HelpComposeActivity
import com.lorvotec.shortcut.app.icons.fragment.IconsFragment
import com.lorvotec.shortcut.app.setting.ImagePickerHelper
import com.lorvotec.shortcut.app.setting.MineActivity
import com.lorvotec.shortcut.app.setting.MineFragmentNew
import com.lorvotec.shortcut.app.setting.WidgetRefreshTask
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.app.themes.fragment.ThemesFragment
import com.lorvotec.shortcut.app.vip.GroupAnimHelper
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.base.BaseSelectableFragment
import com.lorvotec.shortcut.common.model.SectionItem
import com.lorvotec.shortcut.common.rate.RateDialogHelper
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.lorvotec.shortcut.compose.ui.viewmodel.AutoRefreshNativeBannerAdViewModel
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.fragment.WidgetLibraryFragment
import com.lorvotec.widget.fragment.WidgetsFragment
import com.lorvotec.widget.notification.ForegroundNotification
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import remoteconfig.RemoteConfig
import databinding.ActivityMainBinding
import app.privacy.ConsentHelper
import app.util.AppHelper
import unnamed.ShakeAnimHelper
import unnamed.ShakeTimerTask
import unnamed.LazyObjectFactory
import inappupdate.UpdateHelper
import update.UpdateViewModel
import update.notify.UpdateDownloadListener
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Implements View.OnClickListener itself, so one onClick handles the navigation items and the
 * top-bar buttons that initData registers.
 */
class MainActivity : HiltActivityBase<ActivityMainBinding>(0),
    View.OnClickListener {

    companion object {
        /**
         * A MutableSharedFlow built with no arguments has no replay and no buffer, so emit
         * suspends until every current collector takes the value, and a value emitted while
         * nothing collects is dropped. initObserves collects tabEvents; "1" to "5" select a tab
         * and any other string is ignored.
         */
        val tabEventFlow = MutableSharedFlow<String>()
        val tabEvents = tabEventFlow.asSharedFlow()

        /**
         * Only a true value triggers loadAds in initObserves; false is received and ignored.
         */
        val adEventFlow = MutableSharedFlow<Boolean>()
        val adEvents = adEventFlow.asSharedFlow()

        val subscribeState = MutableSharedFlow<Boolean>().asSharedFlow()

        /**
         * initObserves reacts only to the exact string "reset", which re-applies the banner state
         * for currentTab.
         */
        val resultEventFlow = MutableSharedFlow<String>()
        val resultEvents = resultEventFlow.asSharedFlow()

        /**
         * 获取礼物积分的数量，如果不能解析，默认50
         */
        @JvmStatic
        fun getGiftPointsAmount(activity: MainActivity): Int {
            // toInt throws on any non-integer text, which the catch turns into the default. For
            // example, a config value of "75" returns 75 and "7.5" returns 50. The activity
            // argument is not read.
            return try {
                RemoteConfig.getString(
                    "gift_points_amount",
                    "50"
                ).toInt()
            } catch (e: Exception) {
                50
            }
        }
    }

    /**
     * The five tab fragments are either recovered by tag in initData or created there. They are
     * set back to null in onDestroy, so every use goes through a null-safe call.
     */
    var themesFragment: ThemesFragment? = null
    var iconsFragment: IconsFragment? = null
    @JvmField
    var widgetsFragment: WidgetsFragment? = null
    var settingFragment: MineFragmentNew? = null
    var controlCentersFragment: ControlCentersFragment? = null
    /**
     * lateinit: reading it in openDetailActivity, onVipStatusChanged or onDestroy before it has
     * been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var widgetDetailDialog: WidgetDetailDialog
    /**
     * Consumed once in onResume: the rate dialog is shown and the flag is cleared, so it does not
     * show again on the next resume.
     */
    var shouldShowRateDialog = false
    /**
     * The subscription state last seen by refreshAds. The ad is hidden only when this changes from
     * false to true, not on every refresh while subscribed.
     */
    var isSubscribed = false
    /**
     * Starts empty so that the first switchFragment call never matches and always runs. It is
     * saved under "current_position" and compared in onPostCreate.
     */
    var currentTab = ""

    /**
     * Built with the factory that LazyObjectFactory(16) returns; adViewModel() is the accessor
     * used everywhere else in this class.
     */
    internal val homeViewModel: AutoRefreshNativeBannerAdViewModel by viewModels(
        factoryProducer = { LazyObjectFactory(16)() as androidx.lifecycle.ViewModelProvider.Factory }
    )

    private val commonViewModel: CommonViewModel by viewModels()

    // true until the bottom ad has been requested once
    var isFirstAdLoad = true

    /** Set when a refresh signal arrives while stopped; onResume then loads the ad. */
    var adRequested = false

    /**
     * The request code that onActivityResult compares against to recognise the renew result.
     */
    val renewRequestCode = 144

    internal val updateViewModel: UpdateViewModel by viewModels()

    /**
     * super is not called, so default back handling never runs here; every back press finishes
     * all tracked activities through ActivityTracker.
     */
    override fun onBackPressed() {
        ActivityTracker.finishAll()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onPostCreate reads this key back and falls back to "themes" when it is absent.
        outState.putString("current_position", currentTab)
    }

    /**
     * Sets the visibility of three areas from the subscription state and the tab: the VIP banner
     * group, the gems guide label, and the gems entry with its bottom view. For example, an
     * unsubscribed user on "icons" sees the banner and the gems entry, while on "widgets" the
     * banner is hidden but the gems entry stays visible.
     */
    fun updateVipBanner(tab: String) {
        val groupVipBanner = binding.groupVipBanner

        // 只有在非VIP状态下，且不在 mine / widgets 页时才显示Banner
        if (SubscribeManager.isSubscribed()) {
            groupVipBanner.visibility = View.GONE
        } else if ("mine" != tab && "widgets" != tab) {
            groupVipBanner.visibility = View.VISIBLE
        } else {
            groupVipBanner.visibility = View.GONE
        }

        // The gems guide label appears only when all three conditions hold: the tab is not "mine",
        // showNewBadge is true and the user is not subscribed.
        binding.tvGemsGuide.visibility =
            if (tab != "mine" && showNewBadge && !SubscribeManager.isSubscribed()) View.VISIBLE else View.GONE

        // Both the "mine" tab and subscribed users fall through to the INVISIBLE and GONE pair
        // below. The entry root is then INVISIBLE rather than GONE, so it still takes up layout
        // space.
        if (tab != "mine" && !SubscribeManager.isSubscribed()) {
            binding.includeGemsEntry.root.visibility = View.VISIBLE
            binding.includeGemsEntry.bottomView.visibility = View.VISIBLE
            return
        }
        binding.includeGemsEntry.root.visibility = View.INVISIBLE
        binding.includeGemsEntry.bottomView.visibility = View.GONE
    }

    /**
     * Reorders the bottom bar by rewriting the order of the Flow helper's referenced views. The
     * bar uses the config name "ios26" for the control center item, while switchFragment calls
     * that tab "control_center".
     */
    fun applyTabOrder(tabOrder: ArrayList<String>) {
        val defaultOrder = listOf("themes", "icons", "widgets", "ios26", "mine")
        // List equality compares the elements in order, so an ArrayList holding the same five
        // names in the same order counts as equal to this list and nothing changes.
        if (tabOrder == defaultOrder) return // 顺序没变，不用做

        val tabViewMap = mapOf(
            "themes" to R.id.navigationThemes,
            "widgets" to R.id.navigationWidgets,
            "icons" to R.id.navigationIcons,
            "ios26" to R.id.navigationControlCenter,
            "mine" to R.id.navigationSetting
        )

        // An order that names fewer than five known tabs, for example ["themes","icons"], gives a
        // count of 2 and is rejected. An order with all five names plus an unknown one passes this
        // check, and then getValue throws, which the runCatching in initData absorbs.
        val knownViews = tabOrder.mapNotNull { tabViewMap[it] }
        if (knownViews.size != tabViewMap.size) return // 异常保护

        val newViews = tabOrder.map { tabViewMap.getValue(it) }
        // The Flow helper lays its views out in the order of referencedIds, so this array alone
        // sets the visual order of the tabs.
        binding.flowNavigation.referencedIds = newViews.toIntArray()
    }

    /**
     * Shows the first fragment, adding it to fragmentContainer if needed, and hides every non-null
     * fragment among the rest, all in one transaction. commitAllowingStateLoss lets the
     * transaction go through even after the state has been saved.
     */
    fun showFragment(fragment: Fragment, vararg fragments: Fragment?) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            if (fragment.isAdded) {
                transaction.show(fragment)
            } else {
                // The class name used as the tag here is what initData looks up with
                // findFragmentByTag to recover the fragments after recreation.
                transaction.add(R.id.fragmentContainer, fragment, fragment.javaClass.name)
                transaction.show(fragment)
            }
            if (fragments.isNotEmpty()) {
                for (other in fragments) {
                    if (other != null) {
                        transaction.hide(other)
                    }
                }
                transaction.commitAllowingStateLoss()
                // Runs the transaction at once instead of waiting for the next frame, so the
                // fragment is visible before the caller goes on.
                supportFragmentManager.executePendingTransactions()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Switches the visible tab. Each branch sets the selected state of all five navigation views,
     * logs a "show" event and calls showFragment with the other four fragments to hide.
     */
    fun switchFragment(tab: String) {
        if (tab == currentTab) {
            return
        }

        // currentTab is updated before the fragment null check, so if the chosen fragment is null
        // no view changes, but a later call with the same tab returns early.
        currentTab = tab
        if (tab != "mine") {
            // The emit is launched in its own coroutine because it suspends until collectors
            // receive it. The "" value matches none of the cases in the initObserves collector.
            lifecycleScope.launch {
                tabEventFlow.emit("")
            }
        }
        // updateVipBanner runs before the branch's updateNavigationUi. Where both set the gems
        // entry root, the later call wins; on "mine" it ends up GONE, not INVISIBLE.
        updateVipBanner(tab)

        when (tab) {
            "control_center" -> controlCentersFragment?.let {
                updateNavigationUi(isControlCenterTab = true)
                binding.navigationThemes.isSelected = false
                binding.navigationIcons.isSelected = false
                binding.navigationWidgets.isSelected = false
                binding.navigationSetting.isSelected = false
                binding.navigationControlCenter.isSelected = true
                AnalyticsLogger.logItemEvent("Control_Center", "show")
                showFragment(
                    it,
                    themesFragment,
                    iconsFragment,
                    widgetsFragment,
                    settingFragment,
                )
            }

            "themes" -> themesFragment?.let {
                updateNavigationUi()
                binding.navigationThemes.isSelected = true
                binding.navigationIcons.isSelected = false
                binding.navigationWidgets.isSelected = false
                binding.navigationSetting.isSelected = false
                binding.navigationControlCenter.isSelected = false
                AnalyticsLogger.logItemEvent("Theme", "show")
                // 显示主题页
                showFragment(
                    it,
                    iconsFragment,
                    widgetsFragment,
                    settingFragment,
                    controlCentersFragment,
                )

                // The themes, icons and widgets branches each call refreshWallpaperTab on the
                // settings fragment, which is hidden at that point.
                settingFragment?.refreshWallpaperTab()
            }

            "mine" -> settingFragment?.let {
                // When com.bumptech.glide.d_2.p0 returns false for the fragment, the current
                // ViewPager page is obtained through instantiateItem and its selection is reset. A
                // nested WidgetLibraryFragment also has the current page of its own pager reset,
                // so returning to "mine" shows no stale selection. Any exception while reading a
                // pager gives null, which skips the reset.
                if (!com.bumptech.glide.d_2.p0(it)) {
                    val current = try {
                        val pager = it.binding.viewPager
                        pager.adapter?.instantiateItem(
                            pager,
                            pager.currentItem
                        )
                    } catch (e: Exception) {
                        null
                    }

                    if (current is BaseSelectableFragment) {
                        current.resetSelection()
                    }
                    // 当前子页面自身也带有 ViewPager 时，同样处理它的当前页
                    if (current is WidgetLibraryFragment) {
                        val child = try {
                            val pager = current.binding.viewPager
                            pager.adapter?.instantiateItem(pager, pager.currentItem)
                        } catch (e: Exception) {
                            null
                        }
                        if (child is BaseSelectableFragment) {
                            child.resetSelection()
                        }
                    }
                }

                updateNavigationUi(isMineTab = true)
                binding.navigationThemes.isSelected = false
                binding.navigationIcons.isSelected = false
                binding.navigationWidgets.isSelected = false
                binding.navigationSetting.isSelected = true
                binding.navigationControlCenter.isSelected = false
                AnalyticsLogger.logItemEvent("Mine", "show")
                showFragment(
                    it,
                    themesFragment,
                    iconsFragment,
                    widgetsFragment,
                    controlCentersFragment,
                )

                it.trackTabShown(-1)
            }

            "icons" -> iconsFragment?.let {
                AnalyticsLogger.logItemEvent("Icon", "show")
                updateNavigationUi()
                binding.navigationThemes.isSelected = false
                binding.navigationIcons.isSelected = true
                binding.navigationWidgets.isSelected = false
                binding.navigationSetting.isSelected = false
                binding.navigationControlCenter.isSelected = false

                // The guide animation starts here only when pendingFirstLoad is exactly false;
                // true or a null fragment skips it.
                if (iconsFragment?.pendingFirstLoad == false) {
                    iconsFragment?.startGuideAnimator()
                }

                // 显示图标页
                showFragment(
                    it,
                    themesFragment,
                    widgetsFragment,
                    settingFragment,
                    controlCentersFragment,
                )

                settingFragment?.refreshWallpaperTab()
            }

            "widgets" -> widgetsFragment?.let {
                updateNavigationUi()
                binding.navigationThemes.isSelected = false
                binding.navigationIcons.isSelected = false
                binding.navigationWidgets.isSelected = true
                binding.navigationSetting.isSelected = false
                binding.navigationControlCenter.isSelected = false

                val activeSections = it.sections
                if (activeSections != null) {
                    // TabLayout reports -1 when no tab is selected, and an index outside sections
                    // throws. runCatching swallows that, so only the list_page event is lost and
                    // the tab switch goes on.
                    runCatching {
                        val sec: SectionItem =
                            activeSections[it.binding.tabLayout.selectedTabPosition]
                        AnalyticsLogger.logLayoutEvent(
                            "list_page",
                            "show",
                            Bundle().apply {
                                putString("tab", "widget_page_${sec.title}")
                                putString("page_name", "widget")
                            },
                        )
                    }
                }
                AnalyticsLogger.logItemEvent("Widget", "show")
                showFragment(
                    it,
                    themesFragment,
                    iconsFragment,
                    settingFragment,
                    controlCentersFragment,
                )

                settingFragment?.refreshWallpaperTab()
            }
        }
    }

    /**
     * Both flags default to false, which is the layout for the themes, icons and widgets tabs: no
     * title text and no settings icon. The "mine" tab shows the my_library title and the settings
     * icon, and the control center tab shows only its title.
     */
    fun updateNavigationUi(
        isMineTab: Boolean = false,
        isControlCenterTab: Boolean = false,
    ) {
        binding.spaceTopBar.visibility = View.VISIBLE
        // ivLifeMemberPremium and vipLottie are always opposite to each other; initData applies
        // the same pair at startup.
        binding.ivLifeMemberPremium.visibility =
            if (SubscribeManager.lifeMemberPremium) View.VISIBLE else View.GONE
        binding.vipLottie.visibility = if (SubscribeManager.lifeMemberPremium) View.GONE else View.VISIBLE
        binding.ivCustom.visibility = View.VISIBLE

        // The gems entry is set to GONE here when the tab is "mine" or the user is subscribed,
        // which overrides the INVISIBLE set by updateVipBanner.
        binding.includeGemsEntry.root.visibility =
            if (!isMineTab && !SubscribeManager.isSubscribed()) View.VISIBLE else View.GONE

        binding.ivSettings.visibility =
            if (isMineTab) View.VISIBLE else View.GONE

        binding.tvTitle.visibility =
            if (isMineTab || isControlCenterTab) View.VISIBLE else View.GONE

        binding.tvTitle.text = when {
            isMineTab -> getString(R.string.my_library)
            isControlCenterTab -> getString(R.string.control_center)
            else -> ""
        }
    }

    /**
     * Does nothing for subscribed users, and isFirstAdLoad then stays true. Otherwise it marks the
     * ad view model as running and hands an AdLoadTask with index 0 to the object built from
     * androidx.work.impl.model.u(17).
     */
    fun loadAds() {
        // 如果已经订阅，则不加载广告
        if (!SubscribeManager.isSubscribed()) {
            adViewModel().running = true
            androidx.work.impl.model.u(17).apply {
                e(AdLoadTask(this@MainActivity, 0))
                q()
            }
            // Once this is false, refreshAds stops reloading as long as adContainer has a child
            // view.
            isFirstAdLoad = false
        }
    }

    /**
     * Starts a Play in-app update check unless SystemUtils.cachedFlag1 is true.
     */
    fun checkAppUpdate() {
        val skipUpdateCheck = SystemUtils.cachedFlag1
        // SystemUtils.cachedFlag1, set once a check has succeeded this session, is tri-state; only true skips. Both null and false go on to
        // the check.
        if (skipUpdateCheck != null && skipUpdateCheck != false) {
            return
        }
        val viewModel = updateViewModel
        // The manager is created only once and then stored on the view model, so repeated checks
        // reuse the same AppUpdateManager.
        val manager: AppUpdateManager = viewModel.appUpdateManager
            ?: getAppUpdateManager(app)
        viewModel.appUpdateManager = manager
        val task = manager.appUpdateInfo
        // The result arrives asynchronously: success hands the AppUpdateInfo to UpdateInfoHandler,
        // and failure passes the exception to onCheckFailed on the same view model.
        task.addOnSuccessListener { UpdateInfoHandler(viewModel).invoke(it) }
        task.addOnFailureListener { viewModel.onCheckFailed(it) }
    }

    /**
     * Queues a subscription refresh task and AdLoadTasks with indices 1 to 5, all through the
     * object built from androidx.work.impl.model.u(17).
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        androidx.work.impl.model.u(17).apply {
            e(StartupTask("refreshSubscribeState", 0))
            e(AdLoadTask(this@MainActivity, 1))
            e(AdLoadTask(this@MainActivity, 2))
            e(AdLoadTask(this@MainActivity, 3))
            e(AdLoadTask(this@MainActivity, 4))
            e(AdLoadTask(this@MainActivity, 5))

            // 如果保存的当前位置和当前不一样，恢复到该位置
            savedInstanceState?.let { bundle ->
                val position =
                    bundle.getString("current_position", "themes")
                // A tab switch is queued only when the saved tab differs from the tab already
                // shown at this point. A missing key falls back to "themes".
                if (currentTab != position) {
                    e(SwitchFragmentTask(this@MainActivity, position))
                }
            }
            q()
        }
    }

    /**
     * On Android 12 and later it starts the foreground notification service. It wires the ad
     * container to the ad view model's loading and visibility state and starts a refreshAds pass.
     * For unsubscribed users it also schedules the shake timer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The source extra is read before super.onCreate and then passed to handleSource, which
        // removes it from the intent so a later pass over the same intent finds no source.
        val source = intent?.getStringExtra("source")
        super.onCreate(savedInstanceState)

        // 处理 Intent 中的 source
        handleSource(source)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ForegroundNotification.startService(
            app
        )
        if (savedInstanceState == null) {
            // The remote config cache is cleared only on a fresh start; a recreated activity keeps
            // it.
            RemoteConfigs.clearCache()
        }
        binding.adContainer.setOnClickCallback(androidx.constraintlayout.compose.y_2(this, 22))
        adViewModel().loadingStateView.observe(this, FunctionObserver(MainActivityConsumer(this, 1)))
        adViewModel().visibilityStateView.observe(this, FunctionObserver(MainActivityConsumer(this, 2)))
        // refreshAds is called again from onResume and from the subscription collectors, and the
        // checks inside it keep those repeated calls from reloading an ad that is already shown.
        lifecycleScope.launch {
            refreshAds()
        }
        // bottomBg is shown only when the intent carries isNew=true; a missing extra counts as
        // false.
        if (intent?.getBooleanExtra("isNew", false) == true) {
            lifecycleScope.launch(Dispatchers.Main) {
                binding.bottomBg.visibility = View.VISIBLE
            }
        }
        if (!SubscribeManager.isSubscribed()) {
            // The shake timer is scheduled only for unsubscribed users, with a 30000 ms first
            // delay and a 30000 ms period. onDestroy cancels it and clears both fields.
            ShakeAnimHelper.timer = Timer()
            ShakeAnimHelper.timerTask = ShakeTimerTask()
            kotlin.runCatching {
                // Timer.schedule throws IllegalStateException when the task was already scheduled
                // or the timer was cancelled, and runCatching keeps that from failing onCreate.
                ShakeAnimHelper.timer?.schedule(
                    ShakeAnimHelper.timerTask,
                    30000L,
                    30000L
                )
            }
        }
    }

    override fun createBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun getSource(): String {
        return "home"
    }

    /**
     * Each collector gets its own coroutine because collecting a SharedFlow never completes. All
     * of them run in lifecycleScope and stop when the activity is destroyed.
     */
    override fun initObserves() {
        super.initObserves()
        lifecycleScope.launch {
            // The strings "1" to "5" select themes, icons, widgets, control center and mine.
            tabEvents.collect {
                when (it) {
                    "1" -> switchFragment("themes")
                    "2" -> switchFragment("icons")
                    "3" -> switchFragment("widgets")
                    "4" -> switchFragment("control_center")
                    "5" -> switchFragment("mine")
                }
            }
        }
        lifecycleScope.launch {
            adEvents.collect {
                if (it) {
                    loadAds()
                }
            }
        }
        lifecycleScope.launch {
            subscribeState.collect {
                refreshAds()
            }
        }
        lifecycleScope.launch {
            // "reset" re-applies the banners for the tab that is already shown, without switching
            // tabs.
            resultEvents.collect {
                if (it == "reset") {
                    updateVipBanner(currentTab)
                }
            }
        }
        lifecycleScope.launch {
            // On every subscription status emission the banners are recomputed for currentTab.
            SubscribeManager.subscribeStatusFlow.collect {
                updateVipBanner(currentTab)
            }
        }
        lifecycleScope.launch {
            GroupAnimHelper.eventFlow.collect {
                updateVipBanner(currentTab)
            }
        }
        updateViewModel.updateState.observe(this, FunctionObserver(MainActivityConsumer(this, 0)))

        // This second collector on the same status flow refreshes the ads as well. It is attached
        // only when the user is not a lifetime premium member at the time initObserves runs.
        if (!SubscribeManager.lifeMemberPremium) {
            SubscribeManager.subscribeStatusFlow.asSharedFlow()
                .onEach { refreshAds() }
                .launchIn(lifecycleScope)
        }
    }

    /**
     * The steps run in this order: tab order, fragment recovery or creation, first tab, then
     * consent or notification permission, button listeners, premium badge and deep link.
     * switchFragment needs the fragments to exist first, so recovery and creation come before the
     * first tab is chosen.
     */
    override fun initData(savedInstanceState: Bundle?) {
        AnalyticsLogger.logItemEvent("home", "enter")
        AnalyticsLogger.logItemEvent("subs_entry", "show")
        binding.tvControlCenter.text = getString(R.string.main_tab_control)
        binding.navigationThemes.setOnClickListener(this)
        binding.navigationIcons.setOnClickListener(this)
        binding.navigationWidgets.setOnClickListener(this)
        binding.navigationSetting.setOnClickListener(this)
        binding.navigationControlCenter.setOnClickListener(this)

        // 读取标签顺序配置，本地缓存为空时从远程配置加载
        fun tabOrderConfig(): String {
            var config = RemoteConfigs.tabOrderControl
            if (config.isEmpty()) {
                config = RemoteConfig.getString("tab_order_control", "")
                RemoteConfigs.tabOrderControl = config
            }
            return config
        }

        // 获取远程配置的标签顺序
        kotlin.runCatching {
            val tabOrder: ArrayList<String>? =
                try {
                    val config = tabOrderConfig()
                    if (!config.isNullOrEmpty()) {
                        // The second tabOrderConfig call reads the value the first call just
                        // cached, if it was non-empty. For example,
                        // {"taborder":["icons","themes","widgets","ios26","mine"]} becomes a
                        // five-item list that moves icons to the front of the bar.
                        val obj = JSONObject(tabOrderConfig())
                        if (obj.has("taborder")) {
                            val arr = obj.getJSONArray("taborder")
                            val length = arr.length()
                            ArrayList<String>(length).apply {
                                for (i in 0 until length) {
                                    add(arr.getString(i))
                                }
                            }
                        } else null
                    } else null
                } catch (e: Exception) {
                    null
                }

            // A missing "taborder" key, an empty config or malformed JSON all produce null, so the
            // default order in the layout stays.
            tabOrder?.let { applyTabOrder(it) }
        }

        // Fragments restored by the system are recovered by the class-name tags that showFragment
        // added them with. Without this, new instances would be added over the restored ones.
        if (savedInstanceState != null) {
            // 恢复保存的Fragment
            themesFragment =
                supportFragmentManager.findFragmentByTag(
                    ThemesFragment::class.java.name
                ) as ThemesFragment?

            iconsFragment =
                supportFragmentManager.findFragmentByTag(
                    IconsFragment::class.java.name
                ) as IconsFragment?

            widgetsFragment =
                supportFragmentManager.findFragmentByTag(
                    WidgetsFragment::class.java.name
                ) as WidgetsFragment?

            settingFragment =
                supportFragmentManager.findFragmentByTag(
                    MineFragmentNew::class.java.name
                ) as MineFragmentNew?

            controlCentersFragment =
                supportFragmentManager.findFragmentByTag(
                    ControlCentersFragment::class.java.name
                ) as ControlCentersFragment?
        }

        // Initialize only if not already loaded from saved state
        if (themesFragment == null)
            // Only the fragment fields still null after recovery get a fresh instance.
            themesFragment = ThemesFragment()

        if (iconsFragment == null)
            iconsFragment = IconsFragment()

        if (widgetsFragment == null)
            widgetsFragment = WidgetsFragment()

        if (settingFragment == null)
            settingFragment = MineFragmentNew()

        if (controlCentersFragment == null)
            controlCentersFragment = ControlCentersFragment()

        // A missing extra defaults to "themes". A value outside the five names selects no tab, and
        // the container then shows no fragment.
        when (intent?.getStringExtra("select_tab") ?: "themes") {
            "control_center" -> switchFragment("control_center")
            "themes" -> switchFragment("themes")
            "mine" -> switchFragment("mine")
            "icons" -> switchFragment("icons")
            "widgets" -> switchFragment("widgets")
        }

        // 检查是否需要显示隐私政策弹窗
        if (ConsentHelper.needsPrivacyConsent(this, false)) {
            ConsentHelper.showPrivacyDialog(
                supportFragmentManager, PrivacyConsentListener(this)
            )
        } else {
            val callback = MainActivityFunction(this, 0)
            // On Android 13 and later the callback runs only when notification permission is
            // already granted. If it is denied, the permission is requested instead, and the
            // callback is not invoked on this path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                if (permission == PackageManager.PERMISSION_DENIED) {
                    // 999 is the request code that onRequestPermissionsResult checks.
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 999)
                } else {
                    callback.invoke()
                }
            } else {
                callback.invoke()
            }
        }
        binding.ivCustom.setOnClickListener(this)
        binding.rlVipBanner.setOnClickListener(this)
        binding.vipLottie.setOnClickListener(this)
        binding.ivSettings.setOnClickListener(this)

        if (SubscribeManager.lifeMemberPremium) {
            binding.ivLifeMemberPremium.visibility = View.VISIBLE
            binding.vipLottie.visibility = View.GONE
        } else {
            binding.ivLifeMemberPremium.visibility = View.GONE
            binding.vipLottie.visibility = View.VISIBLE
        }

        //Deep Link
        intent?.let { currentIntent ->
            currentIntent.data?.let {
                // The handler is posted to the fragment container, so it runs after the current
                // main-thread work, including the tab switch above. A URI without an encoded path
                // is ignored.
                val path = it.encodedPath
                if (path != null) {
                    binding.fragmentContainer.post(
                        DeepLinkHandler(it, path, this, currentIntent)
                    )
                }
            }
        }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled if the activity is destroyed during the delay.
     */
    private fun openDetailActivity() {
        lifecycleScope.launch {
            // A pending push (extras the splash read) opens the detail it names first.
            com.lorvotec.shortcut.common.push.PushHelper.openDetailActivity(this@MainActivity) { widgetDetailDialog.show(this@MainActivity, it, "home_list", null, null) }
            // The banners are re-applied for currentTab 500 ms after the detail has been opened.
            delay(500L)
            updateVipBanner(currentTab)
        }
    }

    /**
     * Acts only on the "splash" and "control_center" sources; any other value, or null, has no
     * effect beyond removing the extra.
     */
    fun handleSource(source: String?) {
        intent.removeExtra("source")
        if (source == "splash") {
            openDetailActivity()
            return
        }

        if (source == "control_center") {
            intent.removeExtra("source")

            // The control center tab is shown whether or not a main key is present. The panel
            // activity is started only when the key exists.
            val mainKey = intent?.getStringExtra("extra_control_center_main_key")
            switchFragment("control_center")
            if (mainKey != null) {
                val componentData: ControlCenterLocalComponentData? = intent?.let {
                    androidx.core.content.IntentCompat.getParcelableExtra(
                        it,
                        "extra_control_center_component_data",
                        ControlCenterLocalComponentData::class.java
                    )
                }
                // The coin count is stored under "coin_" plus the key, with a default of 500. For
                // example, key "k1" reads "coin_k1" and gives 500 if nothing has been stored.
                val coinCount = MmkvStore.getInt("coin_$mainKey", 500)

                val panelIntent = Intent(this, ControlCenterMainActivity::class.java).apply {
                    putExtra("extra_control_center_main_key", mainKey)
                    if (componentData != null) {
                        putExtra("extra_control_center_component_data", componentData)
                    }
                    putExtra("extra_control_center_coin_count", coinCount)
                }

                com.google.android.play.core.appupdate.c_2.o(panelIntent, "control_center_panel")
                // The panel intent carries the main key, the coin count and, when present, the
                // parcelable component data from the incoming intent.
                startActivitySafely(this, panelIntent)
            }
        }
    }

    /**
     * Runs on every return to the foreground, so refreshAds here also picks up subscription
     * changes made in other screens.
     */
    override fun onResume() {
        super.onResume()
        if (shouldShowRateDialog) {
            RateDialogHelper.showDialog(this)
            shouldShowRateDialog = false
        }
        // The flag is cleared before loadAds, so a pending request is served only once.
        if (adRequested) {
            adRequested = false
            loadAds()
        }
        refreshAds()
    }

    /**
     * Besides refreshing ads and banners, an open widget detail dialog has its buttons updated,
     * but only when the new state is subscribed.
     */
    override fun onVipStatusChanged(subscribed: Boolean) {
        refreshAds()
        updateVipBanner(currentTab)
        if (subscribed) {
            if (widgetDetailDialog.isDialogShowing()) {
                widgetDetailDialog.updateButtonVisibility(this)
            }
        }
    }

    fun adViewModel(): AutoRefreshNativeBannerAdViewModel {
        return homeViewModel
    }

    /**
     * Skips loading when the user is subscribed, or when the first load has been done and the
     * container already holds an ad view; && binds tighter than ||. For example, on the first call
     * for an unsubscribed user isFirstAdLoad is true, so loadAds runs. Later, with an ad view
     * present, the call returns early. If the container has been emptied, the ad loads again.
     */
    fun refreshAds() {
        val isSub = SubscribeManager.isSubscribed()
        if (!isFirstAdLoad && binding.adContainer.childCount != 0 || isSub) {
            // Only the change from not subscribed to subscribed hides the ad. A change back to not
            // subscribed only updates isSubscribed.
            if (isSub != isSubscribed) {
                isSubscribed = isSub
                if (isSub) {
                    adViewModel().hideAd(binding.adContainer)
                }
            }
            return
        }

        loadAds()
    }

    /**
     * Opens the "mine" tab, moves its pager to page index 2, and selects the given tab and item
     * when that page is a WidgetLibraryFragment. Any other page type, or an exception while
     * getting the page, leaves the selection alone.
     */
    fun showWidgetLibrary(tabIndex: Int, itemIndex: Int) {
        switchFragment("mine")
        val fragment = settingFragment
        if (fragment != null && !com.bumptech.glide.d_2.p0(fragment)) {
            // When com.bumptech.glide.d_2.p0 returns true for the fragment, this block is skipped
            // and no page change or selection happens.
            fragment.binding.viewPager.currentItem = 2
            var page: Any? = null
            try {
                val adapter = fragment.binding.viewPager.adapter
                if (adapter != null) {
                    page = adapter.instantiateItem(fragment.binding.viewPager, 2)
                }
            } catch (e: Exception) {
            }
            if (page is WidgetLibraryFragment) {
                // 页面视图尚未就绪时，延后到 ViewPager 下一帧再处理
                if (com.bumptech.glide.d_2.p0(page)) {
                    fragment.binding.viewPager.post(WidgetRefreshTask(page, tabIndex, itemIndex))
                } else {
                    page.selectTab(tabIndex, itemIndex)
                }
            }
        }
    }

    /**
     * Resets the push fields only when the current tracked activity is not SplashActivity and the
     * app came from a push. It then removes the tab fragments and stops the shake timer, its task
     * and its animator.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 非splash回到主页时还原推送参数
        if (ActivityTracker.getCurrentActivity() !is SplashActivity && AppHelper.isFromPush) {
            AppHelper.pushType = ""
            AppHelper.pushId = ""
            AppHelper.pushCategory = ""
            AppHelper.pushPubId = -1
            AppHelper.isFromPush = false
        }

        try {
            // If the state has already been saved, commitNow throws IllegalStateException. The
            // catch ignores it, and the finally block still clears all five fragment fields.
            val trans = supportFragmentManager.beginTransaction()
            themesFragment?.let { trans.remove(it) }
            iconsFragment?.let { trans.remove(it) }
            settingFragment?.let { trans.remove(it) }
            widgetsFragment?.let { trans.remove(it) }
            controlCentersFragment?.let { trans.remove(it) }
            trans.commitNow()
        } catch (_: Exception) {
        } finally {
            themesFragment = null
            iconsFragment = null
            settingFragment = null
            widgetsFragment = null
            controlCentersFragment = null
        }

        // widgetDetailDialog must have been assigned by this point, because it is a lateinit
        // field.
        widgetDetailDialog.resetState()
        ShakeAnimHelper.timer?.cancel()
        ShakeAnimHelper.timerTask?.cancel()
        ShakeAnimHelper.timer = null
        ShakeAnimHelper.timerTask = null
        ShakeAnimHelper.animator?.cancel()
        ShakeAnimHelper.animator = null
    }

    /**
     * Runs when an intent reaches the existing instance. The source and deep link are handled here
     * just as in onCreate and initData, but no tab is chosen from the "select_tab" extra.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleSource reads the rest of its extras from the activity's intent.
        setIntent(intent)
        // 处理 Intent 中的 source
        handleSource(intent.getStringExtra("source"))

        //Deep Link
        intent.data?.let {
            val path = it.encodedPath
            if (path != null) {
                binding.fragmentContainer.post(
                    DeepLinkHandler(it, path, this, intent)
                )
            }
        }
    }

    /**
     * The navigation items log a "click" event and then switch tabs, and switchFragment logs
     * "show" only when the tab actually changes.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.navigationThemes -> {
                AnalyticsLogger.logItemEvent("Theme", "click")
                switchFragment("themes")
            }

            R.id.navigationIcons -> {
                AnalyticsLogger.logItemEvent("Icon", "click")
                switchFragment("icons")
            }

            R.id.navigationWidgets -> {
                AnalyticsLogger.logItemEvent("Widget", "click")
                switchFragment("widgets")
            }

            R.id.navigationSetting -> {
                AnalyticsLogger.logItemEvent("Mine", "click")
                switchFragment("mine")
            }

            R.id.navigationControlCenter -> {
                AnalyticsLogger.logItemEvent(
                    "Control_Center",
                    "click"
                )
                switchFragment("control_center")
            }

            // The help screen gets "home_list" as its source, the same value that is logged.
            R.id.ivCustom -> {
                AnalyticsLogger.logSourcedItemEvent(
                    "help",
                    "show",
                    "home_list"
                )
                val helpIntent = Intent(this, HelpComposeActivity::class.java)
                helpIntent.putExtra(
                    "source",
                    "home_list"
                )
                startActivity(helpIntent)
            }

            R.id.vipLottie -> {
                // The VIP icon opens VipActivity without a source, while the banner passes
                // "home_banner".
                com.lorvotec.shortcut.app.vip.VipActivity.start(this)
            }

            R.id.rlVipBanner -> {
                com.lorvotec.shortcut.app.vip.VipActivity.start(this, "home_banner")
            }

            R.id.ivSettings -> {
                startActivity(
                    Intent(
                        this,
                        MineActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * For renewRequestCode, any result other than RESULT_OK logs type "1", and RESULT_OK logs type
     * "2" and registers an install state listener with the update manager.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (renewRequestCode == requestCode) {
            if (resultCode != RESULT_OK) {
                AnalyticsLogger.logLayoutEvent(
                    "renew_pop_button",
                    "click",
                    Bundle().apply { putString("type", "1") }
                )
            } else {
                AnalyticsLogger.logLayoutEvent(
                    "renew_pop_button",
                    "click",
                    Bundle().apply { putString("type", "2") }
                )
                // The UpdateHelper singleton is created on first use. Its manager and its listener
                // are likewise created only once and then kept on the helper.
                if (UpdateHelper.instance == null) {
                    UpdateHelper.instance = UpdateHelper()
                }
                UpdateHelper.instance?.let { holder ->
                    val manager = holder.appUpdateManager
                        ?: getAppUpdateManager(app)
                    holder.appUpdateManager = manager
                    val listener = holder.installListener
                        ?: UpdateDownloadListener(holder).also { holder.installListener = it }
                    // 已注册过则先注销，避免重复监听
                    if (holder.isListenerRegistered) {
                        manager.unregisterListener(listener)
                    }
                    // The registered flag is set before the listener is registered.
                    holder.isListenerRegistered = true
                    manager.registerListener(listener)
                }
            }
        }
        // Picked images are forwarded only while the photo dialog is showing. This check runs for
        // every request code, after the renew handling.
        if (ImagePickerHelper.isPhotoDialogShowing())
            ImagePickerHelper.handlePickedImage(requestCode, resultCode, data, this)
    }

    /**
     * Passes the permission result to the image picker while its dialog is showing, handles the
     * notification request 999, and then runs checkAppUpdate for every request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )

        if (ImagePickerHelper.isPhotoDialogShowing()) ImagePickerHelper.onPermissionResult(
            requestCode,
            permissions,
            grantResults,
            this
        )

        if (requestCode == 999) {
            // An empty grantResults array counts as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale returns false after a permanent denial, and
                // in that case the disallow event is logged only once, guarded by a stored flag. A
                // denial that still allows a rationale logs the event every time.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    // 拒绝上报只记录一次
                    if (!MmkvStore.getBoolean("post_notifications_denied", false)) {
                        AnalyticsLogger.logItemEvent(
                            "push_permit",
                            "disallow"
                        )
                        MmkvStore.putBoolean("post_notifications_denied", true)
                    }
                } else {
                    AnalyticsLogger.logItemEvent(
                        "push_permit",
                        "disallow"
                    )
                }
            } else {
                AnalyticsLogger.logItemEvent(
                    "push_permit",
                    "allow"
                )
                // Once notification permission is granted, the foreground notification service is
                // started.
                ForegroundNotification.startService(applicationContext)
            }
        }
        // SystemUtils.cachedFlag1 being true makes this call return without starting a check.
        checkAppUpdate()
    }
}
