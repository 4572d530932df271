/*
 * Activity that previews one theme full screen: a sharp copy of its image sits over a blurred
 * copy, with a native ad below. The theme field is set from outside, and initData closes the
 * screen when it is still null right after it starts collecting PreviewViewModel.previewEvents.
 * Flows from the shared preview events, CommonViewModel2 and ThemePreviewAdViewModel all feed
 * SuperPreTwoCollector instances, each with its own index. The native ad is loaded in onPostCreate
 * and reloaded in onStart only after needsRefresh has been raised. The Use button sends the theme
 * back onto previewEvents, opens the detail screen and closes the preview.
 */
package com.lorvotec.shortcut.app.themes.activity

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.app.ActivityManager
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.lorvotec.shortcut.app.icons.adapter.ImageRequestListener
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.viewmodel.ThemePreviewAdViewModel
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import analytics.AnalyticsLogger
import transformations.BlurTransformation
import kotlinx.coroutines.launch
import app.ui.binding.ActivitySuperPreviewTwoBinding
import app.util.AppHelper
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.common.utils.isLowMemory
import com.tiktok.appevents.a_2.Companion.i

class SuperPreActivityTwo : BaseActivity<ActivitySuperPreviewTwoBinding>() {
    /**
     * Raised from outside and consumed by onStart, which clears it before refreshing, so each
     * raise causes a single ad refresh.
     */
    @JvmField
    var needsRefresh = false
    // Fields, so the Java collector can set them; no getTheme() getter is generated either.
    @JvmField
    var theme: Theme? = null
    /** The theme this preview shows, read by the ad callbacks. */
    val selectedTheme: Theme? get() = theme
    private val commonViewModel by viewModels<CommonViewModel2>()
    private val themeViewModel by viewModels<ThemePreviewAdViewModel>()
    @JvmField
    var initialized = true
    override fun createBinding() = ActivitySuperPreviewTwoBinding.inflate(layoutInflater)

    override fun initView() {
        binding.apply {
            ivClose.setOnClickListener { finish() }
            // Use opens the theme detail screen for the previewed theme.
            bgGet.i(500L) {
                AnalyticsLogger.logEvent("theme_previewpage_use_click", Bundle().apply {
                    putString("name", theme?.themeName)
                })
                // A click before a theme arrives still logs the event but opens nothing and keeps
                // the page open.
                val current = theme ?: return@i
                // The emit runs in its own coroutine, so the detail screen is opened and finish is
                // called without waiting for it.
                lifecycleScope.launch { PreviewViewModel.previewEvents.emit(current) }
                ThemeDetailReporter.openThemeDetail(this@SuperPreActivityTwo)
                finish()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            PreviewViewModel.previewEvents.collect(SuperPreTwoCollector(this@SuperPreActivityTwo, 2))
        }

        // This runs right after the collector is launched, so a theme must already be set for the
        // page to stay open.
        if (theme == null) {
            finish()
            return
        }

        AnalyticsLogger.logEvent("theme_previewpage_show", Bundle().apply {
            putString("test_group", "native")
            putString("name", theme?.themeName)
        })
        // Copies the field into a non-null local so the image coroutine below never sees it
        // change.
        val themeItem = theme ?: return
        lifecycleScope.launch {
            AdManager.showDetailInterstitial(this@SuperPreActivityTwo)
            AdManager.showSlotWithPlacement("DownloadPreviewPop", "right_top")
        }

        // A click on the ad makes the next onStart refresh it.
        binding.adContainer.setOnClickCallback(PreviewCallbackListener(this, 2))

        // The same collector class is used for all three sources; only its second argument
        // differs.
        lifecycleScope.launch {
            commonViewModel.events.collect(SuperPreTwoCollector(this@SuperPreActivityTwo, 0))
        }

        lifecycleScope.launch {
            themeViewModel.adEvents.collect(SuperPreTwoCollector(this@SuperPreActivityTwo, 1))
        }

        lifecycleScope.launch {
            // For example, a 640 dpi screen or any API 25 device gets 20 dp rounded corners, while
            // a 480 dpi screen on API 30 keeps the layout's default radius.
            val sizeGetWidth = resources.displayMetrics.densityDpi >= 640
                    || Build.VERSION.SDK_INT == 25
            if (sizeGetWidth) {
                binding.previewLayout.radius = SystemUtils.dpToPxFloat(20)
            }
            // skipMemoryCache stops this full-size image from staying in Glide's memory cache
            // after use.
            Glide.with(this@SuperPreActivityTwo).load(themeItem.themeUrl)
                .skipMemoryCache(true).listener(
                    ImageRequestListener(
                        this@SuperPreActivityTwo,
                        3
                    )
                )
                .into(binding.ivPreview)

            // On low memory the blurred background appears with no animation; otherwise it
            // cross-fades in.
            val lowMemory = isLowMemory()
            // The same URL is loaded a second time, scaled and blurred, to fill the background
            // behind the preview card.
            Glide.with(this@SuperPreActivityTwo).load(themeItem.themeUrl)
                .transition(
                    if (lowMemory) { GenericTransitionOptions.withNoTransition() } else { DrawableTransitionOptions.withCrossFade() })
                .transform(FitCenter()).placeholder(R.color.placeholder_color)
                .error(R.color.placeholder_color)
                .apply(RequestOptions().transform(BlurTransformation(50, 1)))
                .into(binding.ivBgBlur)
        }
    }

    override fun isControlCenterPreview(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // The interstitial is shown through the tracked main activity, so nothing is shown when
        // there is none; back then proceeds as usual.
        ActivityTracker.getMainActivity()?.let {
            RemoteConfigs.showInterAd(it, "theme_previewpop_close")
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Leaving this page clears the push fields, so a later screen does not treat itself as
        // opened from the same push.
        if (AppHelper.isFromPush) {
            AppHelper.pushId = ""
            AppHelper.pushType = ""
            AppHelper.pushCategory = ""
            AppHelper.pushPubId = -1
            AppHelper.isFromPush = false
        }
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val nativeLayout = binding.adContainer
        // The placement name selects the ad unit, and the ad fills adContainer, whose click
        // callback later triggers the refresh in onStart.
        themeViewModel.loadNativeAd("ThemeBigPreviewPageNative", nativeLayout)
    }

    override fun onStart() {
        super.onStart()
        if (needsRefresh) {
            needsRefresh = false
            val nativeLayout = binding.adContainer
            themeViewModel.refreshNativeAd(nativeLayout)
        }
    }

    companion object {
        const val pageIndex = 0

        /** Opens this preview page; the theme reaches it through PreviewViewModel.previewEvents. */
        @JvmStatic
        fun start(context: android.content.Context) {
            // No extras are sent, so the theme has to be published to the flow for this page to
            // stay open.
            context.startActivity(android.content.Intent(context, SuperPreActivityTwo::class.java))
        }
    }
}
