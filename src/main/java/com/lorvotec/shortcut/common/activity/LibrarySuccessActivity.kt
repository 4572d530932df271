/*
 * Shows the result screen after a wallpaper or widget is set up: a recycler list of library rows,
 * with a header view holding a native ad and a wallpaper or widget preview picked from the launch
 * extras. initData reads the extras, wires the grid, adapter and ad header, logs the show event,
 * and decides whether a rate dialog, an interstitial or a VIP float dialog appears. Pages then
 * arrive from resultViewModel.dataFlow and are appended to or replace the adapter's list. Unlock
 * events from widgetDialogViewModel save pendingWidget and answer on unlockFlow. Leaving logs an
 * event, can reopen the main screen on the widgets tab, can show a back interstitial, and
 * finishes; Hilt injection is wired by hand through a lazily built ActivityComponentManager and a
 * listener registered at construction.
 */
package com.lorvotec.shortcut.common.activity

import androidx.work.impl.model.createActivityFactory
import androidx.work.impl.model.isActivityGone
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.ActivityInjectionListener
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.FunctionObserver
import business.detail.ItemSpanSizeLookup
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.icons.manager.RateGuideUtils
import com.lorvotec.shortcut.app.setting.MineFragmentNew
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import adcallback.AdListener2
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.adapter.LibraryAdapter
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.rate.RateDialogHelper
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.LibrarySuccessViewModel
import com.lorvotec.shortcut.common.viewmodel.SetupResultNativeAdViewModel
import com.lorvotec.shortcut.common.widget.WrapperLinearLayoutManager
import com.lorvotec.widget.adapter.WidgetAdapter
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.dialog.AdUnlockListener as WidgetDialogViewModel
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.manager.WidgetUpdateHelper
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import remoteconfig.RemoteConfig
import app.ui.binding.ActivityLibrarySuccessBinding
import app.ui.binding.LayoutLibrarySuccessBinding
import nativead.AdPlaceholderItem
import nativead.LockItem as ItemPlaceholder
import nativead.LoadMoreItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.util.AppHelper
import repository.RewardRepository
import kotlin.random.Random
import kotlin.random.nextInt

class LibrarySuccessActivity : BaseActivity<ActivityLibrarySuccessBinding>(), GeneratedComponentManager<Any> {

    companion object {
        /** The request code startForResult uses (1122, as in SuccessActivityLauncher). */
        const val REQUEST_CODE = 1122

        /**
         * Opens this screen for source, with img_url only when non-null; request code 1122 as in
         * SuccessActivityLauncher.
         */
        fun startForResult(activity: android.app.Activity, source: String, imgUrl: String?) {
            // startActivityForResult is used so the calling activity receives a result callback
            // under this request code when the screen finishes.
            activity.startActivityForResult(
                android.content.Intent(activity, LibrarySuccessActivity::class.java).apply {
                    putExtra("source", source)
                    // Leaving out a null URL means getString("img_url") later returns null, and
                    // TextUtils.isEmpty then lets the widget preview branch run.
                    imgUrl?.let { putExtra("img_url", it) }
                },
                1122
            )
        }
    }

    /**
     * Holds the saved-state holder taken from the component manager in onCreate; it is cleared
     * again when the activity is destroyed.
     */
    private var lifecycleHelper: SavedStateHandleHolder? = null

    /**
     * Each call goes through getComponentManager, so the first request for the component also
     * builds the manager.
     */
    override fun generatedComponent(): Any =
        getComponentManager().generatedComponent()

    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to every thread.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val lock = Any()
    var injected = false

    init {
        // Registered in the constructor so it is already in place when ComponentActivity
        // dispatches context availability at the start of onCreate, before any injected member
        // such as widgetDetailDialog is read.
        addOnContextAvailableListener(ActivityInjectionListener(this, 7))
    }

    /**
     * Both viewModels() delegates resolve through the overridden defaultViewModelProviderFactory
     * below.
     */
    private val adViewModel: SetupResultNativeAdViewModel by viewModels()
    val resultViewModel: LibrarySuccessViewModel by viewModels()

    /**
     * Wraps the superclass factory, so view models created here get the wrapper's handling on top
     * of the default factory.
     */
    override val defaultViewModelProviderFactory
        get() = createActivityFactory(super.defaultViewModelProviderFactory)

    /**
     * The JVM name stops this property's getter from clashing with the private getAdapter() method
     * declared further down.
     */
    @get:JvmName("adapterValue")
    val adapter by lazy {
        LibraryAdapter()
    }

    override fun createBinding(): ActivityLibrarySuccessBinding {
        return ActivityLibrarySuccessBinding.inflate(layoutInflater)
    }

    /**
     * Built on first use, so the unlock collector in initView and the delegate below both see the
     * same instance.
     */
    private val widgetDialogViewModel by lazy {
        WidgetDialogViewModel()
    }

    /** The lazy holder of widgetDialogViewModel, handed to the widget detail dialog. */
    val widgetDialogViewModelDelegate: Lazy<WidgetDialogViewModel> = lazy { widgetDialogViewModel }

    /**
     * Runs before initData, so each collector and click handler is in place before the first page
     * is requested or the ad loads.
     */
    override fun initView() {
        (binding as ActivityLibrarySuccessBinding).ivBack.setOnClickListener {
            goBack()
        }
        // The same listener type handles ad clicks, load-more and item child clicks, each time
        // with a new instance bound to this activity.
        adBinding.adContainer.setOnClickCallback(LibrarySuccessListener(this))

        lifecycleScope.launch {
            // Each emitted page goes through the private LibraryAdapter.setList extension at the
            // end of this class, not the adapter's own setList.
            resultViewModel.dataFlow.collect {
                adapter.setList(it)
            }
        }
        lifecycleScope.launch {
            MineFragmentNew.refreshFlow.collect { }
        }

        lifecycleScope.launch {
            // Every unlock event runs unlockWidget, which does nothing to the library when
            // pendingWidget is null but still refreshes coins and emits on unlockFlow.
            widgetDialogViewModel.unlockEvents.collect {
                unlockWidget()
            }
        }
        // flowWithLifecycle only collects while the activity is at least STARTED, so updates sent
        // while it sits in the background are not handled during that time.
        WidgetUpdateHelper.widgetUpdateFlow.asSharedFlow().flowWithLifecycle(
            lifecycle,
            Lifecycle.State.STARTED
        ).onEach {
            // The pair is passed in swapped order, second then first, with the source fixed to
            // widget_library whatever started this screen.
            ThemeSuccessActivity.showFromPair(this, it.second, it.first, "widget_library")
            // Needs widgetDetailDialog to be assigned already, since reading an unassigned
            // lateinit property throws.
            widgetDetailDialog.resetState()
        }.launchIn(lifecycleScope)
    }

    private var gotoMain = false
    /**
     * Keeps "wall" only when the intent has no extras; once extras exist, a missing "source" key
     * gives "widget" instead.
     */
    var source: String = "wall"
    /**
     * Only "wall" and the four widget sources set this explicitly, so any other source, such as
     * "icon", logs its events under the initial "wall" prefix.
     */
    private var resultPrefix: String = "wall"

    override fun initData(savedInstanceState: Bundle?) {
        // A 5dp margin on each side is applied to the list's own layout params and assigned back
        // so the change takes effect.
        val margin = SystemUtils.dpToPxInt(5)
        val layoutParams = (binding as ActivityLibrarySuccessBinding).rv.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = margin
        layoutParams.rightMargin = margin
        (binding as ActivityLibrarySuccessBinding).rv.layoutParams = layoutParams

        // Six spans per row; the span lookup decides how many of those each item takes.
        val gridLayoutManager = GridLayoutManager(this, 6)
        gridLayoutManager.spanSizeLookup = ItemSpanSizeLookup(this, 9)

        (binding as ActivityLibrarySuccessBinding).rv.apply {
            layoutManager = gridLayoutManager
            adapter = this@LibrarySuccessActivity.adapter
        }
        adapter.loadMoreModule.setOnLoadMoreListener(LibrarySuccessListener(this))
        // Auto load-more requests the next page when the end is reached, but not while the first
        // page is shorter than the screen.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.addChildClickViewIds(
            R.id.ivTheme,
            R.id.flMore,
            R.id.ivWidget1,
            R.id.ivWidget2,
            R.id.ivWidget3,
            R.id.ivWidget4
        )
        adapter.setOnItemChildClickListener(LibrarySuccessListener(this))
        // The ad binding is inflated on first use here, so the ad, wallpaper preview and widget
        // preview all scroll as the list's first row.
        adapter.addHeaderView(adBinding.root)
        (binding as ActivityLibrarySuccessBinding).rv.addOnScrollListener(scrollListener)
        intent?.extras?.let {
            source = it.getString("source", "widget")
            gotoMain = it.getBoolean("gotoMain")
            val widgetInfo = it.getParcelable<WidgetInfo>("widget")
            val imageUrl = it.getString("img_url")
            val bundle = Bundle()
            // For example, source "edit_widget" sets the prefix to "widget", so the event logged
            // below is "widget_result" with action "show".
            when (source) {
                "wall" -> {
                    adBinding.wallLayout.visibility = View.VISIBLE
                    loadBackgroundImage()
                    resultPrefix = source
                }

                "widget", "home_list_widget", "widget_library", "edit_widget" -> {
                    resultPrefix = "widget"
                }
            }
            // The bundle passed here is always empty; only the event name and action vary.
            Analytics.logEvent("${resultPrefix}_result", "show", bundle)

            // The widget preview is built only when no image URL was passed; a wallpaper launch
            // with a URL skips it.
            if (TextUtils.isEmpty(imageUrl)) {
                val size = it.getInt("size", 1)
                if (widgetInfo != null) {
                    // size indexes WidgetSize.entries by ordinal, defaulting to 1 when absent; a
                    // value past the last entry throws IndexOutOfBoundsException.
                    val widgetAdapter = WidgetAdapter(WidgetSize.entries[size], source).apply {
                        setList(listOf(widgetInfo))
                    }
                    adBinding.rvWidget.setHasFixedSize(true)
                    adBinding.rvWidget.adapter = widgetAdapter
                    adBinding.rvWidget.layoutManager = WrapperLinearLayoutManager(RecyclerView.VERTICAL)
                    adBinding.widgetLayout.visibility = View.VISIBLE
                }

                // Only SMALL and LARGE get a width percentage; other sizes keep the layout's own
                // width.
                if (size == WidgetSize.SMALL.ordinal || size == WidgetSize.LARGE.ordinal) {
                    adBinding.rvWidget.viewTreeObserver.addOnGlobalLayoutListener(widgetLayoutListener(size))
                }
            }
        }

        // Icon sources never get the rate dialog; every other source asks RateGuideUtils, telling
        // it whether this is a wallpaper result.
        val showRate = if (source == "icon" || source == "icon_detail") false else
            RateGuideUtils.shouldShowRateGuide(source == "wall")
        lifecycleScope.launch {
            // A wallpaper result waits 800 ms before the rate dialog can appear; other sources
            // check at once.
            if (source == "wall") delay(800)
            if (showRate) {
                RateDialogHelper.showDialog(this@LibrarySuccessActivity)
            }
        }
        // showRate is passed on so the VIP float dialog is skipped whenever the rate dialog is
        // going to show.
        showResultAd(isEnter = true, showRate)
        // 清除推送带来的数据
        if (AppHelper.isFromPush) {
            AppHelper.pushId = ""
            AppHelper.pushType = ""
            AppHelper.pushCategory = ""
            AppHelper.pushPubId = -1
            AppHelper.isFromPush = false
        }
        if (SubscribeManager.isSubscribed()) {
            // Subscribers get the ad container hidden, yet loadAd below is still called with that
            // container.
            adBinding.adContainer.visibility = View.GONE
        }
        adViewModel.loadAd(
            "SetupSuccessfullyNative",
            adBinding.adContainer
        )

        // Clearing the value first matters because LiveData hands its current value to a new
        // observer at once, which would replay an old unlock result.
        RewardRepository.instance.unlockResult.let {
            it.value = null
            it
        }.observe(this, androidx.lifecycle.Observer {
            // widgetDetailDialog is injected once the context is available (ActivityInjectionListener kind 7); the
            // check avoids an uninitialized-property exception before that.
            if (it != null && ::widgetDetailDialog.isInitialized) {
                widgetDetailDialog.refreshDailyCoins()
            }
        })
        // Clears the view model's update flag each time setup finishes.
        resultViewModel.setUpdateFlag(false)
    }

    fun goBack() {
        // The back event is logged under the same prefix as the show event, for example
        // "widget_result".
        Analytics.logSimpleEvent("${resultPrefix}_result", "back")
        if (gotoMain) {
            Intent(this, MainActivity::class.java).apply {
                putExtra("select_tab", "widgets")
                startActivity(this)
            }
        }
        // The back interstitial check runs before finish so the ad can still be shown from the
        // main activity.
        showResultAd(false, false)
        finish()
    }


    private val scrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        }
    }

    lateinit var widgetDetailDialog: WidgetDetailDialog


    private fun getAdapter(): LibraryAdapter {
        return adapter
    }

    private val adBinding by lazy {
        LayoutLibrarySuccessBinding.inflate(LayoutInflater.from(this))
    }

    var needsAdReload = false

    /**
     * Logs a show event for each placeholder or load-more row that is visible when the screen
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        (binding as ActivityLibrarySuccessBinding).rv.apply {
            val adapter = this@LibrarySuccessActivity.getAdapter()
            // Stops here when the activity is already gone, so no analytics fire while it is
            // finishing.
            if (this@LibrarySuccessActivity.isActivityGone()) return
            when (val layoutManager = layoutManager) {
                is LinearLayoutManager -> {
                    // The range is inclusive of the last visible position, so every visible row is
                    // checked once.
                    for (i in layoutManager.findFirstVisibleItemPosition() until layoutManager.findLastVisibleItemPosition() + 1) {
                        // runCatching swallows any failure while reading a position, such as an
                        // index outside adapter.data, so one bad row never stops the loop.
                        runCatching {
                            when (adapter.data[i]) {
                                is LoadMoreItem, is AdPlaceholderItem -> {
                                    Analytics.logEvent(
                                        "mine_findmore_show",
                                        Bundle().apply {
                                            putString("source", "setupsuccessful")
                                        })
                                }

                                is ItemPlaceholder -> {
                                    Analytics.logEvent(
                                        "mine_discover_show",
                                        Bundle().apply {
                                            putString("source", "setupsuccessful")
                                        })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Non-subscribers only redisplay the ad when needsAdReload is set; subscribers have the
        // view model attach to the container instead.
        when (SubscribeManager.isSubscribed()) {
            false -> {
                val container = adBinding.adContainer
                if (needsAdReload) {
                    // The flag is cleared before showing, so later onStart calls do not show the
                    // ad again until it is set true once more.
                    needsAdReload = false
                    adViewModel.showAd(container)
                }
            }

            true -> adViewModel.attach(adBinding.adContainer)
        }
    }

    override fun onDetachedFromWindow() {
        (binding as ActivityLibrarySuccessBinding).rv.removeOnScrollListener(scrollListener)
        super.onDetachedFromWindow()
    }

    /**
     * Called only for the "wall" source, from initData.
     */
    fun loadBackgroundImage() {
        // Skipping the Glide request once the activity is gone avoids loading into a destroyed
        // context.
        if (isActivityGone()) return
        val imageUrl = intent?.getStringExtra("img_url")
        // The image is decoded at 80 by 160 dp in pixels, showing the placeholder color until it
        // arrives or when the URL is null.
        Glide.with(this).load(imageUrl)
            .override(SystemUtils.dpToPxFloat(80).toInt(), SystemUtils.dpToPxFloat(160).toInt())
            .placeholder(R.color.placeholder_color)
            .into(adBinding.ivWall)
    }


    private fun showResultAd(isEnter: Boolean, showRate: Boolean) {
        // Random.nextInt(0..100) includes both ends, giving 101 possible values.
        val randomIndex = Random.nextInt(0..100)
        val result = if (isEnter) {
            try {
                val interConfig = org.json.JSONObject(
                    RemoteConfig.getString(
                        "InterConfigs",
                        "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}"
                    )
                )
                // With the default config every value is "0", so result is 0 and randomIndex < 0
                // never holds, meaning no interstitial.
                interConfig.getString("result_enter_show").toInt()
            } catch (e: Exception) {
                0
            }
        } else {
            try {
                val interConfig = org.json.JSONObject(
                    RemoteConfig.getString(
                        "InterConfigs",
                        "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}"
                    )
                )
                interConfig.getString("result_back_show").toInt()
            } catch (e: Exception) {
                0
            }
        }
        // For example, result_enter_show "30" shows the interstitial when randomIndex is 0 to 29,
        // that is 30 out of 101 draws.
        if (randomIndex < result) {
            // The interstitial is shown from the main activity, so no ad appears when the tracker
            // returns no main activity.
            ActivityTracker.getMainActivity()?.let {
                AdManager.showDetailInterstitialWithListener(it, object : AdListener2() {
                    override fun onAdClosed(pos: String) {
                        if (isEnter) {
                            // After the enter interstitial closes, the VIP float dialog opens on
                            // the main activity, but only when no rate dialog was chosen.
                            if (!showRate) {
                                VipFloatDialogs.show(it, source)
                            }
                        }
                    }
                })
            }

        } else {
            // Without an interstitial, only the enter path can show the VIP float dialog, here on
            // this activity and only while it is still alive.
            if (isEnter) {
                if (!showRate && !isActivityGone()) {
                    VipFloatDialogs.show(this, source)
                }
            }
        }
    }

    /**
     * Double-checked locking: the unlocked check keeps later calls cheap, and the check inside the
     * lock makes sure only one manager is ever built.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun onBackPressed() {
        // A back press first closes an open VIP float dialog and only leaves the screen on a later
        // press.
        if (VipFloatDialogs.closeIfShowing()) return
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 检查Application是否实现了组件管理接口
        application.let { application ->
            if (application is GeneratedComponentManager<*>) {
                // The saved-state holder gets this activity's creation extras only when it has none.
                lifecycleHelper = getComponentManager().getSavedStateHandleHolder()
                // The holder's isInvalid check decides whether setExtras runs, and the !! assumes
                // getSavedStateHandleHolder returned a holder.
                if (lifecycleHelper!!.isInvalid()) {
                    lifecycleHelper!!.setExtras(defaultViewModelCreationExtras)
                }
            }
        }
    }

    /**
     * Runs the superclass onDestroy first and then clears the saved-state holder; onDestroy below
     * reaches the superclass only through this method.
     */
    protected fun clearComponentState() {
        super.onDestroy()
        // 如果lifecycleHelper存在，则清除其 extras
        lifecycleHelper?.clear()
    }

    override fun onDestroy() {
        // Errors while dismissing the VIP float dialog are ignored, so clearComponentState is
        // always reached.
        try {
            if (VipFloatDialogs.isShowing()) {
                VipFloatDialogs.dismiss()
            }
        } catch (e: Exception) {
        }
        clearComponentState()
    }

    var pendingWidget: WidgetInfo? = null

    fun unlockWidget() {
        pendingWidget?.let {
            WidgetManager.addUnlockWidget(it)
            // The pending widget is added to the unlocked set and then saved to the library once
            // for each of the three sizes.
            WidgetManager.saveWidgetLibrary(24, it, WidgetSize.SMALL)
            WidgetManager.saveWidgetLibrary(28, it, WidgetSize.MEDIUM)
            WidgetManager.saveWidgetLibrary(28, it, WidgetSize.LARGE)
        }
        // Clearing it makes a repeated unlock event add nothing more to the library.
        pendingWidget = null
        // Requires widgetDetailDialog to be assigned already, since it is a lateinit property.
        widgetDetailDialog.refreshDailyCoins()
        lifecycleScope.launch {
            // Emitting from a coroutine lets this call return without waiting for unlockFlow
            // collectors.
            widgetDialogViewModel.unlockFlow.emit(true)
        }
    }

    /**
     * One page from resultViewModel.dataFlow, (isLoadMore, recommendations added, rows): a
     * load-more page is appended, any other replaces the list; the load-more state ends with it.
     */
    private fun LibraryAdapter.setList(page: Triple<Boolean, Boolean, MutableList<Any>>) {
        // The name shadows the adapter's own setList, so a call with a list argument in here goes
        // to the adapter member, while a call with a Triple comes to this extension.
        if (page.first) addData(page.third) else setList(page.third)
        // loadMoreComplete leaves load-more armed for another page, while loadMoreEnd marks the
        // list as finished.
        if (page.second) loadMoreModule.loadMoreComplete() else loadMoreModule.loadMoreEnd()
    }

    /**
     * Keeps the widget preview at the same share of the width as ThemeSuccessActivity does:
     * 0.341 for SMALL and 0.807 for LARGE.
     */
    private fun widgetLayoutListener(size: Int) = ViewTreeObserver.OnGlobalLayoutListener {
        (adBinding.rvWidget.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)?.let {
            when (size) {
                WidgetSize.SMALL.ordinal -> it.matchConstraintPercentWidth = 0.341f
                WidgetSize.LARGE.ordinal -> it.matchConstraintPercentWidth = 0.807f
            }
            // Assigning the params back makes the view apply the new percentage.
            adBinding.rvWidget.layoutParams = it
        }
    }

    /** Hands the theme to the preview screens through PreviewViewModel.previewEvents. */
    suspend fun startPreviewActivity(theme: com.lorvotec.shortcut.app.themes.model.Theme) {
        com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel.previewEvents.emit(theme)
    }

    /**
     * All three theme click variants forward to the same preview emission.
     */
    suspend fun themeClickOne(theme: com.lorvotec.shortcut.app.themes.model.Theme) = startPreviewActivity(theme)
    suspend fun themeClickTwo(theme: com.lorvotec.shortcut.app.themes.model.Theme) = startPreviewActivity(theme)
    suspend fun themeClickThree(theme: com.lorvotec.shortcut.app.themes.model.Theme) = startPreviewActivity(theme)

    /** "Find more" closes this screen and switches the main screen to the themes tab. */
    suspend fun findMore(activity: LibrarySuccessActivity) {
        // The screen finishes first; the tab switch is then sent only when the tracked main
        // activity is a MainActivity.
        activity.finish()
        (ActivityTracker.getMainActivity() as? MainActivity)?.let { com.lorvotec.shortcut.ThemeTabCollector(it).emit(true) }
    }
}
