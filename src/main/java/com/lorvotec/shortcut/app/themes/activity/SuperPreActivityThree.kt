package com.lorvotec.shortcut.app.themes.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.viewmodel.ThemePreviewAdViewModel
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import analytics.AnalyticsLogger
import app.util.AppHelper
import app.ui.binding.SuperPreviewThreeBinding
import kotlinx.coroutines.launch
import com.tiktok.appevents.a_2.Companion.i

/**
 * Shows one Theme's preview image and picks its layout at runtime from RemoteConfigs strings;
 * theme must be non-null by the time initData checks it, or the page closes at once.
 */
class SuperPreActivityThree : BaseActivity<SuperPreviewThreeBinding>() {

    // Fields, so the Java collectors can set them; no getTheme() getter is generated either.
    @JvmField
    var theme: Theme? = null

    /**
     * Each viewModels delegate is lazy and scoped to this activity, so its instance is made on
     * first access and survives configuration changes.
     */
    val adViewModel by viewModels<CommonViewModel2>()
    val themeViewModel by viewModels<ThemePreviewAdViewModel>()
    val wallpaperViewModel by viewModels<PreviewViewModel>()

    /**
     * Checked and cleared in onStart, so one set causes exactly one native ad refresh; it starts
     * false, so the first onStart, which runs before onPostCreate loads the ad, does nothing.
     */
    @JvmField
    var needsAdReload = false

    /**
     * Stays empty when the opening intent carries no theme_tab extra, as with the intent built by
     * start.
     */
    var themeTab = ""
    @JvmField
    var firstLoad = true

    override fun createBinding(): SuperPreviewThreeBinding =
        SuperPreviewThreeBinding.inflate(layoutInflater)

    override fun initView() {

        binding.ivClose.setOnClickListener(CloseClickListener(this, 1))
        // Both buttons share ThemePreviewClickListener and differ only in the int passed, 1 for
        // bgGet and 0 for bgComplete.
        binding.bgGet.i(500L, ThemePreviewClickListener(this, 1))
        binding.bgComplete.i(500L, ThemePreviewClickListener(this, 0))

        // Icon events are collected only when the download status is "1", while initData shows the
        // DownloadPreviewPop slot only when it is not, so for a given config value just one of the
        // two paths runs.
        if (RemoteConfigs.getThemeDownloadStatus() == "1") {
            lifecycleScope.launch {
                wallpaperViewModel.iconEvents.collect(ActivityEventCollector(this@SuperPreActivityThree, 2))
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Collection starts before the null check below; lifecycleScope runs on
        // Dispatchers.Main.immediate, so the collector begins at once on the main thread and can
        // fill theme before it is read.
        lifecycleScope.launch {
            PreviewViewModel.previewEvents.collect(ActivityEventCollector(this@SuperPreActivityThree, 3))
        }

        // With no theme the page finishes before any logging, ad or layout work; the previewEvents
        // collector launched above keeps running until the scope ends on destroy.
        if (theme == null) {
            finish()
            return
        }
        themeTab = intent.getStringExtra("theme_tab") ?: ""

        // Snapshot of the reference taken after the null check; the later coroutine and the Glide
        // listener use it even if a collector replaces theme afterwards.
        val currentTheme = theme!!
        val bundle = Bundle().apply {
            putString("test_group", RemoteConfigs.getUnlockProcessTest())
            putString("name", currentTheme.themeName)
        }
        AnalyticsLogger.logEvent("theme_previewpage_show", bundle)

        lifecycleScope.launch {
            AdManager.showDetailInterstitial(this@SuperPreActivityThree)
            if (RemoteConfigs.getThemeDownloadStatus() != "1") {
                AdManager.showSlotWithPlacement("DownloadPreviewPop", "right_top")
            }

        }

        binding.adContainer.setOnClickCallback(PreviewCallbackListener(this, 1))

        // Every collector in this activity shares the ActivityEventCollector class, each given
        // this activity and a different int, 0 to 3.
        lifecycleScope.launch {
            adViewModel.events.collect(ActivityEventCollector(this@SuperPreActivityThree, 0))
        }

        lifecycleScope.launch {
            themeViewModel.adEvents.collect(ActivityEventCollector(this@SuperPreActivityThree, 1))
        }

        // None of the calls in this block suspend, so all layout changes finish in order on the
        // main thread before the Glide request at the end starts.
        lifecycleScope.launch {
            if (RemoteConfigs.getThemePreviewFullAdColor() == "1") {
                binding.bgGet.setBackgroundResource(R.drawable.iv_theme_get_2)
            }

            // A blank or non-numeric value yields 0; the catch also covers an exception thrown
            // while reading the property itself.
            val transparencyPercent = try {
                RemoteConfigs.themePreviewTransparency.toIntOrNull() ?: 0
            } catch (e: Exception) {
                0
            }

            // The percent is clamped before use: "30" gives alpha 0.7, "150" clamps to 100 and
            // gives alpha 0, fully transparent, and 0 keeps the button opaque at alpha 1.
            val safePercent = transparencyPercent.coerceIn(0, 100)

            kotlin.runCatching {
                val alpha = (100 - safePercent) / 100f
                binding.bgGet.alpha = alpha
            }

            // Type "1" places bgGet just past the phone image's end edge, bottom-aligned; type "2"
            // centres it across the image's width and adds the theme pack image below; any other
            // value keeps the XML layout and only may change the radius.
            if (RemoteConfigs.getThemePreviewFullType() == "1") {

                // A failed cast yields null, and the ratio change is skipped instead of crashing.
                val param = try {
                    binding.ivPhone.layoutParams as ConstraintLayout.LayoutParams
                } catch (e: Exception) {
                    null
                }
                if (param != null) {
                    // ConstraintLayout reads the ratio as width:height and sizes ivPhone from it;
                    // reassigning layoutParams makes the view request a new layout.
                    param.dimensionRatio = "222:451"
                    binding.ivPhone.layoutParams = param
                }

                // Screens at 640 dpi or more, and API 25 exactly, get the smaller 25dp corner; all
                // other devices get 38dp.
                if (resources.displayMetrics.densityDpi >= 640
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
                ) {
                    binding.previewLayout.radius = SystemUtils.dpToPxFloat(25)
                } else {
                    binding.previewLayout.radius = SystemUtils.dpToPxFloat(38)
                }

                try {
                    // clone copies the root's current constraints first, so connect changes only
                    // the listed anchors and applyTo keeps every other constraint.
                    val set = ConstraintSet()
                    set.clone(binding.rootLayout)

                    set.connect(R.id.bgGet, ConstraintSet.BOTTOM, R.id.ivPhone, ConstraintSet.BOTTOM)
                    set.connect(R.id.bgGet, ConstraintSet.START, R.id.ivPhone, ConstraintSet.END)

                    set.connect(R.id.gradient, ConstraintSet.TOP, R.id.ivPhone, ConstraintSet.BOTTOM)
                    set.applyTo(binding.rootLayout)

                    // These casts run after applyTo, so if one throws, the new constraints stay
                    // applied while the margins that follow are not set.
                    val gradientLayoutParams =
                        binding.gradient.layoutParams as ViewGroup.MarginLayoutParams

                    gradientLayoutParams.topMargin =
                        SystemUtils.dpToPxFloat(14).toInt()
                    binding.gradient.layoutParams = gradientLayoutParams

                    val bgLayoutParams =
                        binding.bgGet.layoutParams as ViewGroup.MarginLayoutParams

                    bgLayoutParams.bottomMargin =
                        SystemUtils.dpToPxFloat(15).toInt()
                    bgLayoutParams.leftMargin = 0
                    bgLayoutParams.rightMargin =
                        SystemUtils.dpToPxFloat(20).toInt()
                    binding.bgGet.layoutParams = bgLayoutParams

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (RemoteConfigs.getThemePreviewFullType() == "2") {

                // Unlike type 1, devices outside this check keep the radius from the layout.
                if (resources.displayMetrics.densityDpi >= 640
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
                ) {
                    binding.previewLayout.radius = SystemUtils.dpToPxFloat(20)
                }

                try {
                    val set = ConstraintSet()
                    set.clone(binding.rootLayout)

                    set.connect(R.id.bgGet, ConstraintSet.BOTTOM, R.id.ivPhone, ConstraintSet.BOTTOM)
                    set.connect(R.id.bgGet, ConstraintSet.START, R.id.ivPhone, ConstraintSet.START)
                    set.connect(R.id.bgGet, ConstraintSet.END, R.id.ivPhone, ConstraintSet.END)

                    set.connect(R.id.gradient, ConstraintSet.TOP, R.id.ivPhone, ConstraintSet.BOTTOM)
                    set.connect(R.id.gradient, ConstraintSet.BOTTOM, R.id.ivThemePack, ConstraintSet.TOP)
                    set.connect(R.id.ivThemePack, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    set.applyTo(binding.rootLayout)

                    val gradientLayoutParams =
                        binding.gradient.layoutParams as ViewGroup.MarginLayoutParams

                    gradientLayoutParams.topMargin =
                        SystemUtils.dpToPxFloat(10).toInt()
                    gradientLayoutParams.bottomMargin =
                        SystemUtils.dpToPxFloat(8).toInt()
                    binding.gradient.layoutParams = gradientLayoutParams

                    val bgLayoutParams =
                        binding.bgGet.layoutParams as ViewGroup.MarginLayoutParams

                    bgLayoutParams.bottomMargin =
                        SystemUtils.dpToPxFloat(30).toInt()
                    bgLayoutParams.leftMargin = 0
                    bgLayoutParams.rightMargin = 0
                    binding.bgGet.layoutParams = bgLayoutParams

                    // The theme pack image is set only in type 2; it is pinned to the parent
                    // bottom with an 8dp margin, and the gradient stretches between it and
                    // ivPhone.
                    binding.ivThemePack.setImageResource(R.drawable.ic_theme_themepack)
                    val params =
                        binding.ivThemePack.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = SystemUtils.dpToPxFloat(8).toInt()
                    binding.ivThemePack.layoutParams = params

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                if (resources.displayMetrics.densityDpi >= 640
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
                ) {
                    binding.previewLayout.radius = SystemUtils.dpToPxFloat(20)
                }
            }

            // Glide.with(activity) ties the request to this activity's lifecycle;
            // skipMemoryCache(true) keeps the preview out of the memory cache, so each open loads
            // it from the disk cache or the network.
            Glide.with(this@SuperPreActivityThree)
                .load(currentTheme.themeUrl)
                .skipMemoryCache(true)
                .listener(ThemePreviewImageListener(this@SuperPreActivityThree, currentTheme))
                .into(binding.ivPreview)
        }
    }

    /**
     * Suspends because of the 500 ms delay, so callers must invoke it from a coroutine. Type "1"
     * shows only the number, e.g. 42 gives "42%", while other types prefix the downloading string.
     * Only exactly 100 triggers the swap that hides the progress view and shows bgComplete.
     */
    suspend fun updateDownloadingStatus(progress: Int) {
        if (RemoteConfigs.getThemePreviewFullType() == "1") {
            binding.tvDownload1.text = "$progress%"
        } else {
            binding.tvDownload.text = "${getString(R.string.downloading)}$progress%"
        }

        if (progress == 100) {
            kotlinx.coroutines.delay(500)
            if (RemoteConfigs.getThemePreviewFullType() == "1") {
                binding.tvDownload1.visibility = View.GONE
            } else {
                binding.slDownload.visibility = View.GONE
            }
            binding.bgComplete.visibility = View.VISIBLE
        }
    }

    /**
     * The interstitial is requested on the main activity found by ActivityTracker, not on this
     * page, which super.onBackPressed then closes; no ad is requested when no main activity is
     * tracked.
     */
    override fun onBackPressed() {
        ActivityTracker.getMainActivity()?.let {
            RemoteConfigs.showInterAd(it, "theme_previewpop_close")
        }
        super.onBackPressed()
    }

    /**
     * The shared AppHelper state is reset only when isFromPush is set. Clearing isFromPush keeps the reset
     * from repeating on a later destroy.
     */
    override fun onDestroy() {
        if (AppHelper.isFromPush) {
            AppHelper.pushId = ""
            AppHelper.pushType = ""
            AppHelper.pushCategory = ""
            AppHelper.pushPubId = -1
            AppHelper.isFromPush = false
        }
        super.onDestroy()
    }

    /**
     * Runs after onCreate and the first onStart, so binding.adContainer exists when the native ad
     * is loaded into it.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        themeViewModel.loadNativeAd("ThemeBigPreviewPageNative", binding.adContainer)
    }

    /**
     * Refreshes into the same container filled in onPostCreate; the flag is cleared before
     * refreshing, so a repeated onStart does not refresh again.
     */
    override fun onStart() {
        super.onStart()
        if (needsAdReload) {
            needsAdReload = false
            themeViewModel.refreshNativeAd(binding.adContainer)
        }
    }

    override fun isControlCenterPreview(): Boolean = true

    companion object {
        const val FIRST_INDEX = 0

        /** Opens this preview page; the theme reaches it through PreviewViewModel.previewEvents. */
        @JvmStatic
        fun start(context: android.content.Context) {
            context.startActivity(android.content.Intent(context, SuperPreActivityThree::class.java))
        }
    }

}
