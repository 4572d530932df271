/*
 * Shows a full-screen preview of one theme, with a native ad and a blurred copy of the image as
 * background. The theme reaches the page through the shared PreviewViewModel.previewEvents flow,
 * and initData starts collecting it first. It then logs analytics, shows interstitial slots,
 * collects the two view models' ad events and loads the image twice with Glide. onPostCreate loads
 * the native ad into adContainer. onStart reloads that ad only when needsAdRefresh has been set.
 * The Get button sends the theme back on the same flow and closes the page.
 */
package com.lorvotec.shortcut.app.themes.activity

import androidx.core.os.bundleOf
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.icons.adapter.ImageRequestListener
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.viewmodel.ThemePreviewAdViewModel
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.isLowMemory
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.tiktok.appevents.a_2.Companion.i
import android.graphics.drawable.Drawable
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import analytics.AnalyticsLogger
import app.util.AppHelper
import databinding.ActivitySuperPreviewOneBinding
import transformations.BlurTransformation
import kotlinx.coroutines.launch

/**
 * The binding is created by createBinding, and the base class is expected to call initView and
 * initData.
 */
class SuperPreActivityOne : BaseActivity<ActivitySuperPreviewOneBinding>() {

    private val adViewModel: CommonViewModel2 by viewModels()
    private val previewViewModel: ThemePreviewAdViewModel by viewModels()
    // Fields, so the Java collector can set them; no getTheme() getter is generated either.
    @JvmField
    var theme: Theme? = null
    /** The theme this preview shows, read by the ad callbacks. */
    val selectedTheme: Theme? get() = theme
    /**
     * Cleared in onStart once it is acted on, so each time it is set causes at most one refresh of
     * the native ad.
     */
    @JvmField
    var needsAdRefresh: Boolean = false
    @JvmField
    var isFirstLoad: Boolean = true
    override fun isControlCenterPreview(): Boolean = true

    override fun createBinding(): ActivitySuperPreviewOneBinding {
        return ActivitySuperPreviewOneBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.ivClose.setOnClickListener(CloseClickListener(this, 0))
        // Get opens the theme detail screen for the previewed theme.
        binding.bgGet.i(500L) {
            // Until a theme has arrived, taps on Get do nothing. This covers both a null field and
            // a theme that comes late.
            val current = theme ?: return@i
            AnalyticsLogger.logEvent("theme_previewpage_finish_click", bundleOf("name" to current.themeName))
            // The emit runs in lifecycleScope, while finish runs right away without waiting for
            // it.
            lifecycleScope.launch { PreviewViewModel.previewEvents.emit(current) }
            ThemeDetailReporter.openThemeDetail(this)
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // The collector is registered before the null check below, so it is running before
            // initData decides whether to finish.
            PreviewViewModel.previewEvents.collect(SuperPreOneCollector(this@SuperPreActivityOne, 2))
        }

        // With no theme there is nothing to show, so the page closes before any event is logged or
        // any ad or image is requested.
        if (theme == null) {
            finish()
            return
        }
        // The name value is added with putString so that a null theme name can still be stored.
        val bundle = bundleOf("test_group" to "nativebanner")
        bundle.putString("name", theme?.themeName)
        AnalyticsLogger.logEvent("theme_previewpage_show", bundle)
        // Each flow gets its own SuperPreOneCollector, told apart by the trailing index.
        theme?.let { theme ->
            lifecycleScope.launch {
                AdManager.showDetailInterstitial(
                    this@SuperPreActivityOne
                )
                AdManager.showSlotWithPlacement("DownloadPreviewPop", "right_top")
            }
            binding.adContainer.setOnClickCallback(PreviewCallbackListener(this@SuperPreActivityOne, 0))
            lifecycleScope.launch {
                adViewModel.events.collect(SuperPreOneCollector(this@SuperPreActivityOne, 0))
            }
            lifecycleScope.launch {
                previewViewModel.adEvents.collect(SuperPreOneCollector(this@SuperPreActivityOne, 1))
            }
            lifecycleScope.launch {
                val themeUrl = theme.themeUrl
                // A threshold of 640 dpi matches the xxxhdpi density bucket. For example, a 560
                // dpi screen does not pass and keeps the default corners unless it runs API 25.
                val isHighDpi = resources.displayMetrics.densityDpi >= 640
                if (isHighDpi || Build.VERSION.SDK_INT == 25) {
                    // The 20 dp radius is converted to pixels for the current density.
                    binding.previewLayout.setRadius(
                        SystemUtils.dpToPxFloat(
                            20
                        )
                    )
                }
                // The sharp preview bypasses Glide's memory cache, and ImageRequestListener
                // receives its load result.
                Glide.with(this@SuperPreActivityOne).load(themeUrl).skipMemoryCache(true)
                    .listener(
                        ImageRequestListener(
                            this@SuperPreActivityOne,
                            2
                        )
                    ).into(binding.ivPreview)
                // The same URL is loaded a second time, fit-centred and then blurred, to fill the
                // background. While it loads, or if it fails, the placeholder colour is shown.
                Glide.with(this@SuperPreActivityOne)
                    .load(themeUrl)
                    .transition(
                        // Low-memory devices load without the cross-fade
                        if (isLowMemory()) GenericTransitionOptions.withNoTransition<Drawable>() else DrawableTransitionOptions.withCrossFade()
                    )
                    .transform(com.bumptech.glide.load.resource.bitmap.FitCenter())
                    .placeholder(R.color.placeholder_color)
                    .error(R.color.placeholder_color)
                    .apply(
                        RequestOptions()
                            .transform(
                                BlurTransformation(50, 1)
                            )
                    ).into(binding.ivBgBlur)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The native ad is loaded here, after the view is created, using the
        // ThemeBigPreviewPageNative placement.
        previewViewModel.loadNativeAd("ThemeBigPreviewPageNative", binding.adContainer)
    }

    override fun onStart() {
        super.onStart()
        if (needsAdRefresh) {
            needsAdRefresh = false
            previewViewModel.refreshNativeAd(binding.adContainer)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The close interstitial is shown on the main activity, and only if ActivityTracker still
        // returns one. Either way, the back press then goes ahead.
        val activity: MainActivity? = ActivityTracker.getMainActivity()
        if (activity != null) {
            RemoteConfigs.showInterAd(activity, "theme_previewpop_close")
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Reset pending push data
        if (AppHelper.isFromPush) {
            AppHelper.pushId = ""
            AppHelper.pushType = ""
            AppHelper.pushCategory = ""
            AppHelper.pushPubId = -1
            AppHelper.isFromPush = false
        }
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** Opens this preview page; the theme reaches it through PreviewViewModel.previewEvents. */
        @JvmStatic
        fun start(context: android.content.Context) {
            // The intent carries no extras.
            context.startActivity(android.content.Intent(context, SuperPreActivityOne::class.java))
        }
    }
}
