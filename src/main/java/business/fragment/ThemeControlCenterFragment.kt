/*
 * Shows one control-center item of a theme as a preview image with its lock state and unlock
 * paths. initData reads the theme, item, test group and tab from the arguments and sets the lock
 * flags and coin label. onPostViewCreated then hands the item and tab to the view model and loads
 * its config. initObserves wires taps to the subscription page or a reward ad, and routes
 * view-model LiveData and the purchase flow into callbacks. Each unlock path sets the unlocked
 * flag and calls updateLockState, which shows or hides the ad unlock container and can reload the
 * preview.
 */
package business.fragment

import com.lorvotec.shortcut.common.ad.AdManager
import business.detail.UnlockAdCallback
import androidx.lifecycle.LiveData
import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseGemsFragment
import business.bean.ControlCenterItem
import business.preview.ControlCenterPreviewViewModel
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.FragmentStateUtils
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.zalrara.controlcenter.download.ControlCenterDownloadManager
import com.tiktok.appevents.a_2
import analytics.AnalyticsLogger
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tool.ControlCenterHelper
import app.ui.binding.FragmentThemeControlCenterBinding

/**
 * Control center preview page of a theme, with its unlock options.
 */
class ThemeControlCenterFragment : BaseGemsFragment<FragmentThemeControlCenterBinding>() {

    val viewModel: ControlCenterPreviewViewModel by viewModels()

    /**
     * Set only in initData from the "theme" and "item" arguments, so every method reading theme or
     * controlCenterItem relies on initData having run first.
     */
    lateinit var theme: Theme
    lateinit var controlCenterItem: ControlCenterItem
    /**
     * isLocked comes from the item's lock data, and unlocked turns true once this page is
     * unlocked. The ad unlock stays visible only while isLocked is true and unlocked is false.
     */
    private var isLocked = false
    private var unlocked = false
    /**
     * Defaults to 500 when the item has no lock data, and is written to the coin unlock label.
     */
    private var coinCount = 0
    /**
     * Holds the pending argument of the last showRewardAd call.
     */
    private var pendingFlag = false
    /**
     * Read from the "theme_test_group" and "tab" arguments, empty when absent, and passed to
     * analytics and the view model.
     */
    private var testGroup = ""
    private var tab = ""

    /** The theme's test group and the opening tab, as passed to [trackUnlock]. */
    val testGroupName: String
        get() = testGroup
    val tabName: String
        get() = tab

    /** True while a reward ad for the unlock is loading. */
    var isAdLoading = false

    /** Set when the reward ad button was tapped, so repeated taps launch no second ad. */
    var rewardAdClicked = false

    /** Same as [viewModel]. */
    val previewViewModel: ControlCenterPreviewViewModel
        get() = viewModel

    /** This fragment's page in ThemeDetailActivity, or -1 outside it. */
    val position: Int
        get() = (activity as? ThemeDetailActivity)?.controlCenterIndex ?: -1

    /** The source passed to the control-center detail screen. */
    val sourceId: String
        get() = getSourceName()

    /** Same as the unlocked flag the lock views read. */
    var unlockState: Boolean
        get() = unlocked
        set(value) { unlocked = value }

    /** True when this page has the gems unlock (see [hasGemsUnlock]). */
    private val gemsUnlocked: Boolean
        get() = hasGemsUnlock()

    /**
     * Public entry for a lock refresh; true also reloads the preview image.
     */
    fun updateLockedState(themeChanged: Boolean) = updateLockState(themeChanged)

    /** Rechecks the reward ad tag of the shown item. */
    fun refreshViews() {
        // Runs in the fragment's lifecycleScope, so the check is cancelled if the fragment is
        // destroyed.
        lifecycleScope.launch { viewModel.checkShowRewardAdTag() }
    }

    /** Loads the unlock reward ad; [UnlockAdCallback] applies the result. A load in progress is not repeated. */
    private fun showRewardAd(pending: Boolean) {
        // isAdLoading is never cleared in this method, so later taps are ignored until something
        // else resets it.
        if (isAdLoading) return
        isAdLoading = true
        pendingFlag = pending
        AdManager.showUnlockRewardWithListener(requireActivity(), UnlockAdCallback(this, 1))
    }

    /** Observes [liveData] for as long as this fragment's view exists. */
    private fun <T> observerX(liveData: LiveData<T>, onChanged: (T) -> Unit) {
        // Binding to viewLifecycleOwner removes observers in onDestroyView, so a recreated view
        // does not stack duplicate observers.
        liveData.observe(viewLifecycleOwner) { onChanged(it) }
    }

    companion object {
        /** Logs that a control center of a theme was unlocked. */
        fun trackUnlock(name: String, testGroup: String, tab: String, clickSource: String) {
            // sub_type is always "control_center"; only the other four values vary per call.
            val data = Bundle().apply {
                putString("name", name)
                putString("test_group", testGroup)
                putString("tab", tab)
                putString("sub_type", "control_center")
                putString("click_source", clickSource)
            }
            AnalyticsLogger.logLayoutEvent("theme", "unlocked", data)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentThemeControlCenterBinding =
        FragmentThemeControlCenterBinding.inflate(inflater, container, false)

    override fun initObserves() {
        // Both the left part and the container of the coin unlock layout open the subscription
        // page.
        binding.layoutUnlock.leftLayout.setOnClickListener {
            openSubscribePage()
        }
        binding.layoutUnlock.container.setOnClickListener {
            openSubscribePage()
        }
        // The reward-ad tap logs with click source "watchad" before the ad is requested.
        a_2.j(binding.layoutTestUnlock.background) {
            trackUnlock(theme.themeName ?: "", testGroup, tab, "watchad")
            showRewardAd(pendingFlag)
        }
        // Every emission refreshes the lock views; only true unlocks, without the animation.
        // Collection stops when the view is destroyed.
        SubscribeManager.themePurchaseFlow.asSharedFlow().onEach { purchased ->
            if (purchased) {
                unlock(false)
            }
            updateLockState(false)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Each emitted value builds a new ControlCenterCallback with this observer's number and
        // passes the value to it.
        observerX(viewModel.themeStatusLiveData) {
            ControlCenterCallback(this, 3)(it)
        }
        observerX(viewModel.downloadProgressLiveData) {
            ControlCenterCallback(this, 4)(it)
        }
        a_2.i(binding.ivPreview, 500L) {
            ControlCenterCallback(this, 5)(it)
        }

        observerX(viewModel.detailLockLiveData) {
            ControlCenterCallback(this, 6)(it)
        }

        observerX(viewModel.configLoadedLiveData) {
            ControlCenterCallback(this, 7)(it)
        }

        observerX(viewModel.loadingStateLiveData) {
            ControlCenterCallback(this, 0)(it)
        }

        observerX(viewModel.rewardAdTagLiveData) { showRewardAdTag ->
            binding.slRewardAdTag.isVisible = showRewardAdTag
        }

        ControlCenterDownloadManager.observeLifecycle(this, TaggedValue(this, 0))
    }

    // Runs after initData, which reads the item and tab from the arguments.
    override fun onPostViewCreated() {
        // Set again here because the drawn-theme branch in initData runs only for drawn themes.
        viewModel.selectedItem = controlCenterItem
        viewModel.tabName = tab

        viewModel.loadConfig()
    }

    override fun initData(savedInstanceState: Bundle?) {
        arguments?.let {
            theme = it.getParcelable<Theme>("theme") ?: return
            controlCenterItem = it.getParcelable<ControlCenterItem>("item") ?: return
            testGroup = it.getString("theme_test_group", "")
            tab = it.getString("tab", "")
            // Missing lock data counts as locked.
            isLocked = controlCenterItem.lock?.isLock ?: true
            coinCount = controlCenterItem.lock?.coinCount ?: 500
            binding.layoutUnlock.labelView.text = coinCount.toString()

            // Items of a theme flagged as drawn are unlocked right away
            if (MmkvStore.getBoolean(theme.key + "_draw", false)) {
                // Runs once per item key, since marking the key unlocked skips this branch next
                // time; a null key is never marked.
                if (!ControlCenterHelper.isThemeUnlocked(controlCenterItem.key)) {
                    controlCenterItem.key?.let { ControlCenterHelper.markThemeUnlocked(it) }
                    viewModel.selectedItem = controlCenterItem
                    viewModel.tabName = tab
                    // The order is: load the item's config, unlock with false, then save.
                    viewModel.loadConfig()
                    viewModel.unlockAll(false)
                    viewModel.saveControlCenter()
                }
            }
        }
    }

    private fun tryWallpapers() {
        // Example: a 1080 wide screen gives a 864 by 1728 decode size, keeping a 1:2 shape.
        val width = (SystemUtils.screenWidth * 0.8).toInt()
        val height = (width * 2f).toInt()
        context?.let {
            // Devices with little free memory load the preview without a cross-fade
            if (AppUtils.cachedFlagBackup == null) {
                val activityManager = it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                AppUtils.cachedFlagBackup = memoryInfo.availMem < 1000000000L
            }
            val transition: TransitionOptions<*, Drawable> = if (AppUtils.cachedFlagBackup ?: false) {
                GenericTransitionOptions.withNoTransition()
            } else {
                DrawableTransitionOptions.withCrossFade()
            }
            // skipMemoryCache keeps the large preview out of Glide's memory cache, and override
            // decodes at the computed size.
            Glide.with(it)
                .load(
                    controlCenterItem.content?.imageUrl
                )
                .transition(transition)
                .placeholder(R.color.placeholder_color)
                .override(width, height)
                .skipMemoryCache(true)
                .into(binding.ivPreview)
        }
    }

    /**
     * Opens the subscription page for this item.
     */
    private fun openSubscribePage() {
        // Uses source "theme_detail" and the item title, or empty when the title is null.
        SubscribeManager.startSourceSubscribeActivity(this, from = getSourceName(), sub_button_content = controlCenterItem.title ?: "")
    }

    /**
     * Logs the theme unlock ("unlockpop", only when the theme has a name) and the control-center
     * unlock ("themecoin"), then unlocks with the animation.
     */
    override fun showUnlockPrompt() {
        theme.themeName?.let { name ->
            trackUnlock(name, testGroup, tab, "unlockpop")
        }
        val bundle = Bundle()
        bundle.putString("key", controlCenterItem.key ?: "")
        bundle.putString("name", controlCenterItem.title ?: "")
        bundle.putString("config", ControlCenterHelper.getConfigName())
        bundle.putString("tab", tab)
        bundle.putString("click_source", "themecoin")
        AnalyticsLogger.logLayoutEvent("control_center", "unlock", bundle)
        unlock(true)
    }

    override fun getSourceName(): String = "theme_detail"

    private fun unlock(showAnimation: Boolean) {
        a_2.A(binding.slRewardAdTag)
        // The gems flag decides how the view model unlocks.
        viewModel.unlockAll(gemsUnlocked)
        // Set before updateLockState so that call hides the ad unlock container.
        unlocked = true
        updateLockState(false)
        if (showAnimation) {
            // emit can suspend, so it runs in a coroutine.
            lifecycleScope.launch {
                ThemeDetailActivity.unlockFlow.emit(true)
            }
        }
        // Saves only when the completion image is visible.
        if (binding.ivComplete.isVisible) {
            viewModel.saveControlCenter()
        }
    }

    private fun updateLockState(themeChanged: Boolean) {
        // Either branch hides the coin unlockLayout. The ad container shows only when the page is
        // locked, not unlocked and not subscribed.
        if (!isLocked || unlocked || SubscribeManager.isSubscribed()) {
            binding.layoutUnlock.unlockLayout.isVisible = false
            binding.layoutTestUnlock.container.isVisible = false
        }else {
            binding.layoutTestUnlock.container.isVisible = true
            binding.layoutUnlock.unlockLayout.isVisible = false
        }
        // Only callers passing true reload the image, so unlock paths passing false keep the
        // current preview.
        if (themeChanged) {
            tryWallpapers()
        }
    }

    override fun onDestroyView() {
        try {
            // Stops Glide loading into a view being destroyed; any exception is swallowed so
            // super.onDestroyView still runs.
            Glide.with(binding.ivPreview.context).clear(binding.ivPreview)
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the show event can be logged many times per page.
        trackUnlockButton()
    }

    private fun trackUnlockButton() {
        // Logs only with the gems unlock, no subscription and a visible ad container.
        if (!gemsUnlocked || SubscribeManager.isSubscribed() || !binding.layoutTestUnlock.container.isVisible) return
        AnalyticsLogger.logParamEvent("unlock_button", "show", "theme")
    }

    fun unlockAllControlCenter() {
        // Returns early when FragmentStateUtils reports the fragment invalid, before any binding
        // access.
        if (FragmentStateUtils.isInvalid(this)) return
        unlocked = true
        // Passes true, so the preview image reloads.
        updateLockState(true)
        lifecycleScope.launch {
            viewModel.checkShowRewardAdTag()
        }
    }

    /**
     * Unlike unlockAllControlCenter, only rechecks the reward ad tag and leaves the unlocked flag
     * and lock views unchanged.
     */
    fun unlockControlCenterItem() {
        if (FragmentStateUtils.isInvalid(this)) return
        lifecycleScope.launch {
            viewModel.checkShowRewardAdTag()
        }
    }

}
