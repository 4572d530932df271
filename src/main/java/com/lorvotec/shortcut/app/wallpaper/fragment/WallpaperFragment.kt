/*
 * Shows a theme's wallpaper preview and decides whether the user can set it now or must first
 * unlock it with coins, a rewarded ad, a purchase or a subscription. initData reads the Theme
 * argument and derives vip, wallpaperCost and unlocked, then updateUnlockState picks which buttons
 * are visible and loads the preview. Flows collected in initView feed results back: set-wallpaper
 * results, unlock results, theme purchases and subscription refreshes each re-run part of this
 * state. unlock marks the wallpaper unlocked, refreshes the buttons, opens the set dialog and
 * saves the wallpaper to the library.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseGemsFragment
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.app.detail.ThemeDetailType
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockViewModel
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.utils.WallpaperLibrary
import com.lorvotec.shortcut.app.wallpaper.viewmodel.WallpaperViewModel
import com.lorvotec.shortcut.app.wallpaper.viewmodel.unlockTheme
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.extension.launchInLifecycle
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils.screenWidth
import com.tiktok.appevents.a_2
import remoteconfig.RemoteConfig
import analytics.AnalyticsHelper
import analytics.FacebookEventHelper
import kotlinx.coroutines.launch
import app.ui.binding.WallpaperFragmentBinding

class WallpaperFragment : BaseGemsFragment<WallpaperFragmentBinding>() {

    val wallpaperViewModel by viewModels<WallpaperViewModel>()
    /**
     * Scoped to the activity, so unlockType and IAP state are shared with other fragments of the
     * same activity, while wallpaperViewModel above belongs to this fragment alone.
     */
    private val iconViewModel by activityViewModels<ThemeUnlockViewModel>()


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WallpaperFragmentBinding {
        return WallpaperFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Assigned only in initData from the "theme" argument, and updateUnlockState and
     * showSetWallpaperDialog read it, so they must run after that assignment.
     */
    lateinit var theme: Theme

    var wallpaperUrl: String? = null

    /**
     * Holds the last dialog shown so showSetWallpaperDialog can skip opening a second one while it
     * is still visible.
     */
    var setDialogFragment: WallpaperSetDialogAb4Fragment? = null

    /**
     * Starts from isWallpaperUnlocked in initData and is set to true by a theme purchase, the
     * result for request code 111, or unlock().
     */
    var unlocked: Boolean = false

    // Shows the loading state and starts a rewarded ad to unlock the wallpaper
    private val watchAdClickListener = View.OnClickListener {
        ThemeDetailReporter.reportThemeEventDefault(4, "unlock_ad_click", "theme_wallpaper")
        binding.includeWatchAd.tvFreeWithAd.visibility = View.GONE
        binding.includeWatchAd.lvLoading.visibility = View.VISIBLE
        val fragmentActivity = activity
        // showRewardAd needs a BaseActivity; without one the click stops here with the loading
        // view already showing.
        if (fragmentActivity == null || fragmentActivity !is BaseActivity<*>) return@OnClickListener
        // The reward callback goes through showUnlockPrompt, which restores the button and then
        // calls unlock().
        AdManager.showRewardAd(fragmentActivity) {
            showUnlockPrompt()
        }
    }
    var vip: Boolean = false

    /**
     * Coins from the wallpaper's own lock, or the remote "wallpaper_cost" value with 200 as its
     * default.
     */
    var wallpaperCost: Long = 0



    override fun initView() {

        a_2.j(binding.layoutTestUnlock.background) {
            // Opens the unlock dialog (coins at wallpaperCost, or VIP).
            FragmentCallback(this, 1)(it)
            // unlock() emits true on this same flow; this path emits false.
            lifecycleScope.launch {
                ThemeDetailActivity.unlockFlow.emit(false)
            }
        }
        binding.flWithAd.setOnClickListener(watchAdClickListener)
        binding.ivPreview.setOnClickListener(watchAdClickListener)
        binding.tvInstallWallpaper.setOnClickListener {
            showSetWallpaperDialog()
        }

        lifecycleScope.launch {
            wallpaperViewModel.setWallpaperFlow.collect { result ->
                // The set dialog shows its progress while the wallpaper is set.
                FragmentFlowCollector(this@WallpaperFragment, 0).emit(result)
                // The ad button is hidden after every result, whether it succeeded or not.
                binding.flWithAd.visibility = View.GONE
                // Compared with true, so a false or null result both count as failure and show the
                // error toast.
                if (result == true) {
                    ThemeDetailReporter.reportThemeEvent(ThemeDetailType.SET_WALL, wallpaperUrl.orEmpty())
                } else {
                    showAdError()
                }
            }
        }

        lifecycleScope.launch {
            wallpaperViewModel.unlockFlow.collect {
                // The result: toast, library entry, success screen, the dialog closed.
                FragmentFlowCollector(this@WallpaperFragment, 1).emit(it)
                // Runs after every unlock result so the shared unlock views are redrawn.
                iconViewModel.refreshDynamicViewsWithShow()
            }
        }

        lifecycleScope.launch {
            SubscribeManager.themePurchaseFlow.collect {
                // Only a true emission sets unlocked, but the buttons are refreshed on each
                // emission; isModify is false, so the preview is not reloaded.
                if (it) {
                    unlocked = true
                }
                updateUnlockState(false)
            }
        }
        lifecycleScope.launch {
            SubscribeManager.refreshFlow.collect {
                // Every emission runs showUnlockPrompt, which also calls unlock().
                showUnlockPrompt()
            }
        }


    }

    override fun initData(savedInstanceState: Bundle?) {
        arguments?.let {
            // A missing theme returns from initData entirely, so the native ad slot below is not
            // shown either.
            theme = it.getParcelable<Theme>("theme") ?: return
            // The wallpaper content's VIP flag wins; the theme's own flag is used only when
            // wallContent is null.
            vip = theme.wallContent?.isVip() ?: theme.isVip()
            // A lock with coinCount 150 gives 150; if wallContent, lock or coinCount is null, the
            // remote value is used.
            wallpaperCost = theme.wallContent?.lock?.coinCount?.toLong() ?: RemoteConfig.getLong("wallpaper_cost", 200L)
            wallpaperUrl = theme.wallpaper
            unlocked = wallpaperViewModel.isWallpaperUnlocked(theme)
            // true only here, so the preview image is loaded once; every other caller passes
            // false.
            updateUnlockState(true)
            updateUnlockButtonShow()
        }
        AdManager.showSlotWithPlacement("WallpaperSetNative", "right_top")
    }

    override fun showUnlockPrompt() {
        binding.includeWatchAd.tvFreeWithAd.visibility = View.VISIBLE
        binding.includeWatchAd.lvLoading.visibility = View.GONE
        unlock()
    }

    override fun getSourceName(): String = "theme_detail"

    override fun hasGemsUnlock(): Boolean = true

    /**
     * isModify controls only the preview load at the end; button visibility is always recomputed
     * from vip, unlocked, subscription state and the shared unlockType.
     */
    fun updateUnlockState(isModify: Boolean) {
        val unlockType = iconViewModel.unlockType ?: ThemeUnlockType.ORIGINAL
        // Free when not VIP, already unlocked or subscribed. Example: vip true, unlocked false,
        // not subscribed and unlockType null becomes ORIGINAL, reaches the else branch, and shows
        // the ad and unlock buttons with install hidden.
        if (!vip || unlocked || SubscribeManager.isSubscribed()) {
            // In this free case ivPro is only updated in UNLOCK mode; otherwise it keeps its
            // earlier visibility.
            if (unlockType == ThemeUnlockType.UNLOCK) {
                binding.ivPro.isVisible = iconViewModel.hasIapUnlocked(theme)
            }
            binding.layoutTestUnlock.llUnlock.isVisible = false
            binding.flWithAd.isVisible = false
            binding.tvInstallWallpaper.isVisible = true
        } else {
            when (unlockType) {
                // These modes hide every action button, install included, leaving only the pro
                // badge decided below.
                ThemeUnlockType.IAP,
                ThemeUnlockType.SUBSCRIPTION,
                -> {
                    binding.flWithAd.isVisible = false
                    binding.layoutTestUnlock.llUnlock.isVisible = false
                    binding.tvInstallWallpaper.isVisible = false
                    val showProIcon =
                        vip && iconViewModel.hasIapUnlocked(theme)
                    binding.ivPro.isVisible = showProIcon
                }

                // UNLOCK mode lets a locked VIP wallpaper be installed directly, as in the free
                // case.
                ThemeUnlockType.UNLOCK -> {


                    binding.layoutTestUnlock.llUnlock.isVisible = false
                    binding.flWithAd.isVisible = false
                    binding.tvInstallWallpaper.isVisible = true
                    binding.ivPro.isVisible = iconViewModel.hasIapUnlocked(theme)
                }

                else -> {
                    binding.flWithAd.isVisible = true
                    binding.layoutTestUnlock.llUnlock.isVisible = true
                    binding.tvInstallWallpaper.isVisible = false
                }
            }
        }
        if (isModify) {
            context?.let {
                // Example: a 1080-pixel-wide screen gives w = 1026 and h = 1539, a 2:3 preview.
                val w = (screenWidth * 0.95f).toInt()
                val h = (w * 1.5f).toInt()
                // Under memory pressure the cross-fade is dropped to avoid holding two drawables
                // during the transition.
                val options: TransitionOptions<*, Drawable> =
                    if (AppUtils.hasMemoryPressure(it)) GenericTransitionOptions.withNoTransition()
                    else DrawableTransitionOptions.withCrossFade()

                // The memory cache is skipped and the size overridden, so the full-screen bitmap
                // is decoded at preview size and not kept in memory.
                Glide.with(it)
                    .load(wallpaperUrl)
                    .transition(options)
                    .placeholder(R.color.placeholder_color)
                    .override(w, h)
                    .skipMemoryCache(true)
                    .into(binding.ivPreview)
            }
        }
    }

    private fun updateUnlockButtonShow() {
        // Logs only when the page is visible, the user is not subscribed and the unlock row is
        // showing; it runs from initData and each onResume, so it can log more than once.
        if (!isPageVisible) return
        if (SubscribeManager.isSubscribed()) return
        if (binding.layoutTestUnlock.llUnlock.visibility == View.VISIBLE) {
            AnalyticsHelper.logEvent("unlock_button", "show", "theme")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 111 is treated as a finished unlock whatever resultCode says.
        if (requestCode == 111) {
            unlocked = true // Update unlock state
            updateUnlockState(false) // Refresh UI
            showSetWallpaperDialog()
        }
    }

    override fun onDestroyView() {
        // Any exception while clearing is swallowed so super.onDestroyView always runs.
        try {
            Glide.with(binding.ivPreview.context)
                .clear(binding.ivPreview)
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        updateUnlockButtonShow()
    }

    fun showSetWallpaperDialog() {
        if (setDialogFragment?.isVisible == true) return

        FacebookEventHelper.logEvent("sng_save_fb")
        ThemeDetailReporter.reportThemeEventDefault(6, "set_wall_show", null)

        // The dialog opens only inside a ThemeDetailActivity that reports the wallpaper as
        // selected; otherwise only the two events above are logged.
        if (activity is ThemeDetailActivity) {
            if ((activity as ThemeDetailActivity).isWallpaperSelected()) {
                // The context is captured here so the callbacks below use it even after the dialog
                // is shown.
                val ctx = context ?: return
                val wallpaper = WallpaperLibrary.toWallpaper(theme)
                WallpaperSetDialogAb4Fragment().also {
                    setDialogFragment = it
                    it.show(childFragmentManager, "set_wallpaper_dialog")
                    setDialogFragment?.dismissCallback = {}
                    // Each dialog action applies the same wallpaper to a different target
                    // ("home_screen", "screen_lock" or "all"); the result returns through
                    // setWallpaperFlow collected in initView.
                    setDialogFragment?.onShowCallback = {
                        wallpaperViewModel.applyWallpaper(ctx, wallpaper, "home_screen")
                    }
                    setDialogFragment?.onHideCallback = {
                        wallpaperViewModel.applyWallpaper(ctx, wallpaper, "screen_lock")
                    }
                    setDialogFragment?.onAdCallback = {
                        wallpaperViewModel.applyWallpaper(ctx, wallpaper, "all")
                    }
                }
            }
        }
    }

    // Puts the ad button back from its loading state and tells the user the load failed.
    private fun showAdError() {
        binding.includeWatchAd.tvFreeWithAd.visibility = View.VISIBLE
        binding.includeWatchAd.lvLoading.visibility = View.GONE
        context?.let { android.widget.Toast.makeText(it, R.string.failed_to_load, android.widget.Toast.LENGTH_SHORT).show() }
    }

    fun unlock() {
        // The steps run in order inside the lifecycle-bound block: unlockTheme is called before
        // the state is marked unlocked and the set dialog is opened.
        launchInLifecycle {
            wallpaperViewModel.unlockTheme(wallpaperUrl)
            unlocked = true
            updateUnlockState(false)
            this.showSetWallpaperDialog()
            WallpaperLibrary.saveWallpaper(theme)
        }
        // Runs in a separate coroutine, so this emission can happen before the unlock block above
        // has finished.
        lifecycleScope.launch {
            ThemeDetailActivity.unlockFlow.emit(true)
        }
    }
}
