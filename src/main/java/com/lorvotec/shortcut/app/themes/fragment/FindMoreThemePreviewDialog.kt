/*
 * Shows the themes from the last value replayed by PreviewViewModel.downloadEvents as a
 * full-screen carousel, and runs dismissCallback when the dialog closes. onCreate sets the
 * frameless full-screen style and onCreateView inflates the data-binding layout. onViewCreated
 * does the rest in order: bar colours, click listeners, remote-config sizing and colour, the ad
 * slot, the key listener, the pager, the show event and the optional native preload. The click and
 * key listener classes take this dialog plus a variant number.
 */
package com.lorvotec.shortcut.app.themes.fragment

import analytics.AnalyticsLogger
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import ads.fetch.AdTask
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.gson.reflect.TypeToken
import com.lorvotec.shortcut.StartupTask
import com.lorvotec.shortcut.app.icons.activity.AdCallbackWrapper
import com.lorvotec.shortcut.app.themes.adapter.ThemeListAdapter
import com.lorvotec.shortcut.app.themes.adapter.ThemePageTransformer
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.app.themes.model.ThemeBean
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import app.ui.binding.BannerBaseBinding
import com.lorvotec.widget.dialog.BaseDialogFragment

/**
 * Full-screen theme carousel dialog. theme always follows the visible page, and
 * ThemeFMPreviewClickListener reads it.
 */
class FindMoreThemePreviewDialog : BaseDialogFragment() {
    /**
     * Set in onCreateView; every other use in this class comes after that, in onViewCreated.
     */
    var binding: BannerBaseBinding by com.lorvotec.shortcut.common.utils.AutoClearedValue(this)
    /**
     * Stays null until onViewCreated finds a non-empty list. Once set, it is the same list the
     * pager shows, so pager positions index it directly.
     */
    var themes: List<Theme>? = null
    var theme: Theme? = null
    /**
     * Optional; when it is null, dismissing runs nothing extra.
     */
    var dismissCallback: AdTask? = null

    companion object {
        const val TAG = "find_more_theme"
    }

    /**
     * Clicks can arrive after state is saved or after detach. Any throwable from dismissing is
     * swallowed, so a late dismiss cannot crash.
     */
    /** Back closes the dialog. */
    fun handleBackPressed() = dismissSafely()

    fun dismissSafely() {
        runCatching {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which onCreate guarantees.
        // STYLE_NO_FRAME drops the dialog frame so the layout fills the themed window.
        setStyle(STYLE_NO_FRAME, R.style.TransparentFullscreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to container, because the DialogFragment places the returned
        // root in its dialog itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_find_more_theme_preview,
            container,
            false
        )
        return binding.root
    }

    /**
     * The callback is cleared before super, so a repeated onDismiss runs it at most once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissCallback?.execute()
        dismissCallback = null
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for the
        // transparent bar colours to take effect.
        dialog?.window?.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        // Taps on the root layout go to variant 1, while the left and right images below use
        // variants 0 and 2.
        binding.rootLayout.setOnClickListener(ThemeFMPreviewClickListener(this, 1))
        // One dp value sets both the bottom height and the ad side margins, e.g. 16 dp at density
        // 2.0 gives 32 px.
        val pixelSize =
            SystemUtils.dpToPxInt(RemoteConfigs.getThemePreviewPixelControl())
        (binding.bottomView.layoutParams as ConstraintLayout.LayoutParams).let { params ->
            params.height = pixelSize
            binding.bottomView.layoutParams = params
        }

        (binding.adLayout.layoutParams as ConstraintLayout.LayoutParams).let { params ->
            params.marginStart = pixelSize
            params.marginEnd = pixelSize
            binding.adLayout.layoutParams = params
        }
        // setOnClickListener marks the view clickable even with a null listener, so taps here are
        // consumed and trigger no dismiss.
        binding.topView.setOnClickListener(null)

        // The config value must be a string Color.parseColor accepts, such as "#RRGGBB", or it
        // throws.
        val colorInt = Color.parseColor(RemoteConfigs.getThemePreviewButtonColor())
        // Only the left image gets the remote colour; the right one keeps the background from its
        // layout.
        binding.imageLeft.setBackgroundColor(colorInt)
        binding.imageLeft.setOnClickListener(ThemeFMPreviewClickListener(this, 0))
        binding.imageRight.setOnClickListener(ThemeFMPreviewClickListener(this, 2))
        // The slot's ad goes into adLayout through AdCallbackWrapper variant 6, and its side
        // margins were already set from the pixel size above.
        AdManager.showSlotWithPlacementAndListener(
            "ThemePreviewPopMine",
            "right_top",
            AdCallbackWrapper(this, binding.adLayout, binding, 6)
        )
        // Key events on the dialog window go to ThemeDownloadKeyListener as variant 4.
        dialog?.setOnKeyListener(ThemeDownloadKeyListener(this, 4))
        // The themes shown are the last theme list handed to the preview screens.
        val themeConfig: List<Theme>? = (PreviewViewModel.downloadEvents.replayCache.lastOrNull() as? ThemeBean)?.list
        // A null or empty list closes the dialog and leaves theme null.
        if (themeConfig.isNullOrEmpty()) {
            // The method keeps running after this call, so the show event below is still logged
            // and the preload check still runs.
            dismissSafely()
        } else {
            themes = themeConfig
            // Starting on the first item gives a click before any page change a theme to act on.
            theme = runCatching { themes!![0] }.getOrNull()
            // themes was just assigned a non-empty list, so the !! here cannot fail.
            val adapter = ThemeListAdapter(themes!!)
            binding.bannerPager.apply {
                setIndicatorView(binding.indicator)  // 设置点指示器
                setIndicatorSliderRadius(SystemUtils.dpToPxRounded(3))
                setLifecycleRegistry(lifecycle)  // 设置生命周期控制器
                setAdapter(adapter)  // 设置适配器
                setIndicatorSliderColor(
                    resources.getColor(R.color.indicator_unselected_color),
                    resources.getColor(R.color.indicator_selected_color)
                )  // 设置指示器颜色
                // The pages are built from themes, the same list that theme is taken from.
                create(themes)  // 创建视图
                // Style 0 shrinks the side pages toward 85% as they move away from the centre.
                setPageTransformer(ThemePageTransformer(0))
                setPageStyle(2)
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Keeps theme on the visible page. This relies on the pager reporting
                        // positions within themes, since an index past its end throws.
                        theme = themes!![position]
                    }
                })
            }
        }

        // Logged on every view creation, including the empty-list case that closes at once.
        AnalyticsLogger.logSimpleEvent("previewpop_findmore_show")
        // Only non-subscribers in variant "0" get a native preload. The other unlock variants
        // leave for another screen on click.
        if (!SubscribeManager.isSubscribed() && RemoteConfigs.getUnlockProcessTest() == "0") {
            // Queue the native ad preload
            val taskQueue = androidx.work.impl.model.u(17)
            taskQueue.e(StartupTask("preloadNative", 5))
            taskQueue.q()
        }
    }
}
