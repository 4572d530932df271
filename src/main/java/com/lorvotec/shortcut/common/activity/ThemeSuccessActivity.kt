/*
 * Shows a result screen after a wallpaper, icon or widget has been applied, and picks which views,
 * image and analytics event to use from the "source" extra. initData reads the extras, shows the
 * matching group, loads a native ad and then decides whether to schedule a rate dialog, try an
 * interstitial or show a VIP dialog. The back paths all end in goBack, which logs, may reopen
 * MainActivity, tries a second interstitial and finishes. The companion holds two replaying flows
 * that other code fills and this screen collects in initObserves.
 */
package com.lorvotec.shortcut.common.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.PreviewBinding
import app.util.AppHelper
import app.icons.adapter.IconImageAdapter
import analytics.AnalyticsLogger
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.app.icons.manager.RateGuideUtils
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.rate.RateDialogHelper
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.isLowMemory
import androidx.work.impl.model.isActivityGone
import com.lorvotec.shortcut.common.viewmodel.SetupResultNativeAdViewModel
import com.lorvotec.shortcut.common.widget.WrapperLinearLayoutManager
import com.lorvotec.widget.adapter.WidgetAdapter
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import remoteconfig.RemoteConfig

class ThemeSuccessActivity : BaseActivity<PreviewBinding>(), View.OnClickListener {

    /**
     * Read from the "gotoMain" extra; when true, goBack opens MainActivity on the widgets tab
     * before finishing.
     */
    var gotoMain: Boolean = false
    /**
     * Keeps "wall" only when the intent has no extras; with extras but no "source" key, initData
     * sets "widget" instead.
     */
    var source: String = "wall"
    /**
     * Groups the raw source into "wall", "icon" or "widget" for event names; any source not
     * matched in initData leaves it at "wall".
     */
    var resultPage: String = "wall"
    /**
     * Checked in onStart, where it is cleared before the setup-success ad is reloaded, so each
     * true value causes one reload.
     */
    var adRefreshPending: Boolean = false

    val iconAdapter by lazy {
        IconImageAdapter(R.layout.item_icon_success)
    }

    val viewModel: SetupResultNativeAdViewModel by viewModels()

    override fun createBinding(): PreviewBinding {
        return PreviewBinding.inflate(layoutInflater)
    }

    /**
     * Click wiring and the two flow collectors run on the activity's lifecycleScope, so they stop
     * when the activity is destroyed.
     */
    override fun initObserves() {
        binding.bgIcon.setOnClickListener(this)

        binding.rvIcons.setOnClickListener(this)
        binding.bgWidget.setOnClickListener(this)

        iconAdapter.setOnItemClickListener(ThemeSuccessListener(this))

        binding.ivBack.setOnClickListener(SuccessClickListener(this, 2))

        binding.adContainer.setOnClickCallback(ThemeSuccessListener(this))

        lifecycleScope.launch {
            // Because the flow replays one value, this collector gets the last emitted list at
            // once even if it was emitted before this screen started; 0 marks the icon flow and 1
            // the widget flow.
            ThemeSuccessActivity.iconSuccessFlow.collect(PreviewImageCollector(this@ThemeSuccessActivity, 0))
        }

        lifecycleScope.launch {
            ThemeSuccessActivity.widgetSuccessFlow.collect(PreviewImageCollector(this@ThemeSuccessActivity, 1))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (SubscribeManager.isSubscribed()) {
            binding.adContainer.visibility = View.GONE
        }

        // With HORIZONTAL orientation the span count 4 means four rows that scroll sideways.
        binding.rvIcons.layoutManager = GridLayoutManager(binding.rvIcons.context, 4, GridLayoutManager.HORIZONTAL, false)
        binding.rvIcons.adapter = iconAdapter

        // With no extras this whole block is skipped and source stays "wall", so the rate and
        // interstitial logic below runs as for a wallpaper.
        intent?.extras?.let { extras ->
            source = extras.getString("source", "widget")
            gotoMain = extras.getBoolean("gotoMain")
            val widgetInfo = extras.getParcelable<WidgetInfo>("widget")
            val imgUrl = extras.getString("img_url")
            val bundle = Bundle()

            if (source == "wall") {
                binding.wallpaperGroup.visibility = View.VISIBLE
                // 低内存时不使用过渡动画，结果只计算一次
                val manager: TransitionOptions<*, in Drawable> = if (isLowMemory()) GenericTransitionOptions.withNoTransition<Drawable>()
                else DrawableTransitionOptions.withCrossFade()
                // skipMemoryCache(true) keeps this one-off result image out of Glide's memory
                // cache.
                Glide.with(this@ThemeSuccessActivity)
                    .load(imgUrl)
                    .transition(manager)
                    .placeholder(R.color.placeholder_color)
                    .skipMemoryCache(true)
                    .into(binding.ivWallpaper)
                resultPage = source
            } else if (source == "icon") {
                binding.iconGroup.visibility = View.VISIBLE
                Glide.with(this@ThemeSuccessActivity)
                    .load(imgUrl)
                    .placeholder(R.color.placeholder_color)
                    .skipMemoryCache(true)
                    .into(binding.ivIcon)
                resultPage = source
            } else if (source == "icon_detail" || source == "diy_icon") {
                binding.iconGroup.visibility = View.VISIBLE
                binding.widgetMoreGroup.visibility = View.GONE
                Glide.with(this@ThemeSuccessActivity)
                    .load(imgUrl)
                    .placeholder(R.color.placeholder_color)
                    .skipMemoryCache(true)
                    .into(binding.ivIcon)
                resultPage = "icon"
                // Removes the step icon drawables in both the absolute and relative slots before
                // swapping in the "you also like" text.
                binding.tvStepIcon.apply {
                    setCompoundDrawables(null, null, null, null)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    text = getString(R.string.you_also_like)
                }
            } else if (source == "widget" || source == "home_list_widget" || source == "widget_library" || source == "edit_widget_home" || source == "edit_widget") {
                resultPage = "widget"
            }
            // These five sources log a layout event; every other source, including "wall", "icon"
            // and "widget", goes through the theme reporter.
            if (source == "home_list_widget" || source == "widget_library" || source == "edit_widget_home" || source == "icon_detail" || source == "diy_icon") {
                AnalyticsLogger.logLayoutEvent("${resultPage}_result", "show", bundle)
            } else {
                ThemeDetailReporter.reportThemeName("${resultPage}_result_show", null, bundle)
            }
            // TextUtils.isEmpty treats null as empty, so a missing "img_url" also enters this
            // branch.
            if (TextUtils.isEmpty(imgUrl)) {
                if (source == "icon" || source == "icon_detail" || source == "diy_icon") {
                    try {
                        binding.lottieSuccess.visibility = View.VISIBLE
                        binding.lottieSuccess.setAnimation("add_success.json")
                        binding.lottieSuccess.playAnimation()
                    } catch (e: Exception) {
                    }
                    binding.lottieSuccess.visibility = View.VISIBLE
                } else {
                    if (source != "widget") {
                        binding.iconMoreGroup.visibility = View.GONE
                        binding.widgetMoreGroup.visibility = View.GONE
                    }

                    // The size must be a valid WidgetSize ordinal, since it indexes
                    // WidgetSize.entries; it defaults to 1.
                    val size = extras.getInt("size", 1)
                    if (widgetInfo != null) {
                        val widgetAdapter by lazy {
                            WidgetAdapter(WidgetSize.entries[size], source)
                        }
                        widgetAdapter.setList(listOf(widgetInfo))
                        binding.rvWidget.apply {
                            setHasFixedSize(true)
                            adapter = widgetAdapter
                            layoutManager = WrapperLinearLayoutManager(this@ThemeSuccessActivity, 1)
                        }
                        binding.widgetGroup.visibility = View.VISIBLE
                    }
                    // Only SMALL and LARGE get a percent width, 0.341 and 0.807 of the constraint
                    // width; other sizes keep the layout's own width.
                    if (size == WidgetSize.SMALL.ordinal || size == WidgetSize.LARGE.ordinal) {

                        // The listener stays registered, so the width is set again on every global
                        // layout pass of the tree.
                        val contentLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                            binding.rvWidget.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                when (size) {
                                    WidgetSize.SMALL.ordinal -> {
                                        matchConstraintPercentWidth = 0.341f
                                    }

                                    WidgetSize.LARGE.ordinal -> {
                                        matchConstraintPercentWidth = 0.807f
                                    }
                                }
                            }
                        }
                        binding.rvWidget.viewTreeObserver.addOnGlobalLayoutListener(contentLayoutListener)
                    }
                }
            }
        }

        // The ad is requested even for subscribers; for them the container was already hidden
        // above.
        viewModel.loadAd("SetupSuccessfullyNative", binding.adContainer)

        // 检查评分逻辑
        val isRateThemeSet =
            source != "icon" && source != "icon_detail" && source != "diy_icon"
        // Icon results never show the rate guide; for other sources RateGuideUtils is told whether
        // this is the wallpaper case.
        val canShowRateDialog = if (isRateThemeSet) {
            RateGuideUtils.shouldShowRateGuide(source == "wall")
        } else {
            false
        }

        // 先延迟显示评分对话框
        lifecycleScope.launch {
            // 只有 source 为 wall 时才显示评分对话框
            if (source == "wall") {
                // The 800 ms wait lets the screen settle; the activity is checked again afterwards
                // because it may have finished in the meantime.
                delay(800)
                // 如果应该显示评分对话框且Activity仍然有效
                if (canShowRateDialog && !isActivityGone()) {
                    // 显示评分对话框
                    RateDialogHelper.showDialog(this@ThemeSuccessActivity)
                }
            }
        }

        // 根据评分状态来判断广告显示
        maybeShowInterstitial(true, shouldDelayAd = canShowRateDialog)

        // These AppHelper fields are reset at most once each time isFromPush is set.
        if (AppHelper.isFromPush) {
            // The push fields are cleared before isFromPush is reset, so later screens see neither
            // the flag nor stale push data.
            AppHelper.pushId = ""
            AppHelper.pushType = ""
            AppHelper.pushCategory = ""
            AppHelper.pushPubId = -1
            AppHelper.isFromPush = false
        }
    }

    /**
     * Passes false to maybeShowInterstitial, so leaving never shows the VIP dialog, only a
     * possible interstitial.
     */
    fun goBack() {
        AnalyticsLogger.logItemEvent("${resultPage}_result", "back")
        if (gotoMain) {
            val intent = Intent(this@ThemeSuccessActivity, MainActivity::class.java)
            intent.putExtra("select_tab", "widgets")
            startActivity(intent)
        }
        maybeShowInterstitial(false, false)
        finish()
    }

    /**
     * 尝试显示插屏广告
     * @param isResultEnter 是否是结果页进入
     * @param shouldDelayAd 是否会显示评分对话框（为真时不显示会员弹窗）
     */
    fun maybeShowInterstitial(isResultEnter: Boolean, shouldDelayAd: Boolean) {
        // Stays 0 if the config cannot be read, and random can never be below 0, so no
        // interstitial is shown then.
        var freqRate = 0
        // The range 0..100 is inclusive, giving 101 values; a configured "30" passes for 0 to 29,
        // 30 of 101 draws.
        val random = Random.nextInt(0..100)
        val abName = if (isResultEnter) "result_enter_show" else "result_back_show"
        try {
            // The default JSON sets every key to "0"; a missing key or a non-integer value throws,
            // is swallowed and leaves freqRate at 0.
            val value = JSONObject(
                RemoteConfig.getString(
                    "InterConfigs",
                    "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}"
                )
            ).getString(abName)
            freqRate = value.toInt()
        } catch (e: Exception) {
        }
        if (random < freqRate) {
            // The interstitial is shown on the tracked main activity; if none is tracked the
            // method returns and skips the VIP dialog as well.
            val mainActivity = ActivityTracker.getMainActivity() ?: return
            AdManager.showDetailInterstitialWithListener(
                mainActivity,
                AdLoadListener(mainActivity, isResultEnter, shouldDelayAd, this, 1)
            )
        } else {
            // The VIP dialog appears only on entry and only when no rate dialog is due, so the two
            // never compete.
            if (isResultEnter && !shouldDelayAd) {
                VipFloatDialogs.show(this@ThemeSuccessActivity, source)
            }
        }
    }

    /**
     * A first back press only closes a VIP dialog if one is open; the next press leaves the
     * screen.
     */
    override fun onBackPressed() {
        if (VipFloatDialogs.closeIfShowing()) {
            return
        }
        goBack()
    }

    /**
     * The guide buttons set result codes 1002 for icon and 1003 for widget before leaving; any
     * other view id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.bgIcon -> {
                reportGuideClick("icon")
                setResult(1002)
                goBack()
            }
            R.id.bgWidget -> {
                reportGuideClick("widget")
                setResult(1003)
                goBack()
            }

        }
    }


    /**
     * The VIP dialog is dismissed before the activity goes away, and any error from that is
     * ignored so super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            if (VipFloatDialogs.isShowing()) {
                VipFloatDialogs.dismiss()
            }
        } catch (e: Exception) {

        }
        super.onDestroy()
    }


    /**
     * Runs on every start, but reloads only while the pending flag is set.
     */
    override fun onStart() {
        super.onStart()
        val ad = binding.adContainer
        if (adRefreshPending) {
            adRefreshPending = false
            viewModel.loadSetupSuccessAd(ad)
        }
    }

    /**
     * The event name keeps its trailing underscore; type and the grouped result page go in the
     * bundle.
     */
    fun reportGuideClick(type: String) {
        AnalyticsLogger.logLayoutEvent(
            "result_guide_btn_",
            "click",
            Bundle().apply { putString("type", type); putString("page", resultPage) })
    }

    companion object {
        /**
         * The detail emits these just before it starts this screen, so each keeps its last value
         * for the screen's collectors. The collectors in initObserves stop when lifecycleScope is
         * cancelled.
         */
        @JvmField
        val iconSuccessFlow = MutableSharedFlow<List<String>>(replay = 1)
        val widgetSuccessFlow = MutableSharedFlow<List<String>>(replay = 1)

        /** Hands the installed icon names to the success screen. */
        suspend fun saveIconNames(names: List<String>) {
            // Each emit replaces the replayed list, so a collector that starts later sees only the
            // latest names.
            iconSuccessFlow.emit(names)
        }

        /** Opens this screen for an updated widget (size is a WidgetSize ordinal), gotoMain false. */
        fun showFromPair(activity: android.app.Activity, widgetInfo: com.lorvotec.widget.model.WidgetInfo, size: Int, source: String?) {
            // Passes size and source through unchanged; the launcher decides how the intent is
            // built.
            SuccessActivityLauncher.startThemeSuccessWithDefault(activity, widgetInfo, size, source)
        }
    }
}
