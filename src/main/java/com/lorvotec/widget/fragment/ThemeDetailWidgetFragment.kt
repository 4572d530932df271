/*
 * Shows a theme's widgets in a two-column grid on the theme detail screen and decides whether an
 * unlock bar is shown beneath them. initView reads the Theme from the arguments, picks the unlock
 * mode from the activity-scoped unlock view model, wires the adapter clicks and loads
 * theme.themeWidgets. It then calls refreshUnlockState, which sets the bar and list padding
 * through updateUnlockLayout. SubscribeManager's purchase flow re-runs that check, and its refresh
 * flow runs showUnlockPrompt, which unlocks the listed widgets and emits on
 * ThemeDetailActivity.unlockFlow. For VIP themes or subscribers an edit entry gets a guide label
 * and rotation animations, whose animators are cancelled in onDestroyView.
 */
package com.lorvotec.widget.fragment

import base.BaseGemsFragment
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockViewModel
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.lorvotec.widget.adapter.WidgetAdapter
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.viewmodel.WidgetViewModel
import com.tiktok.appevents.a_2
import analytics.AnalyticsLogger
import app.ui.binding.ThemeDetailWidgetBinding
import business.detail.ItemSpanSizeLookup
import remoteconfig.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ThemeDetailWidgetFragment : BaseGemsFragment<ThemeDetailWidgetBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ThemeDetailWidgetBinding {
        // Passes the fragment's own layoutInflater and no container, so both parameters of this
        // method go unused.
        return ThemeDetailWidgetBinding.inflate(layoutInflater)
    }

    val commonViewModel by viewModels<CommonViewModel>()
    internal val widgetViewModel = viewModels<WidgetViewModel>()
    private var isFirstResume = true

    /**
     * Scoped to the host activity, so this fragment and the activity share one
     * ThemeUnlockViewModel; themeUnlockViewModel below delegates to this same Lazy.
     */
    internal val unlockViewModel = activityViewModels<ThemeUnlockViewModel>()
    private val themeUnlockViewModel by unlockViewModel

    /**
     * Set only from the "theme" argument in initView; reading it before that, or after initView
     * returned early, throws UninitializedPropertyAccessException.
     */
    internal lateinit var theme: Theme

    private var isVip = false
    /**
     * Taken from the theme's lock coinCount when present, e.g. 50 gives 50; with no lock it is the
     * remote "widgets_cost" value, or 200 when that is absent.
     */
    internal var coinCost: Long = 0

    /** Item taps unlock (reward ad) only in ORIGINAL unlock mode, where they are wired. */
    internal var unlockOnClick = false

    val widgetAdapter by lazy { WidgetAdapter(WidgetSize.SMALL, "theme_detail") }

    /** Same as [widgetAdapter]. */
    val adapter: WidgetAdapter
        get() = widgetAdapter
    lateinit var widgetDetailDialog: WidgetDetailDialog

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The isInitialized check keeps one dialog across re-attaches; onDestroyView only resets
        // its state and does not recreate it.
        if (!::widgetDetailDialog.isInitialized) widgetDetailDialog = WidgetDetailDialog.create(context)
    }

    override fun getSourceName(): String {
        return "theme_detail"
    }

    override fun initObserves() {
        // Collected in the fragment's lifecycleScope, not the view's; a purchase recomputes the
        // bar and redraws every row so lock badges update.
        SubscribeManager.themePurchaseFlow.onEach {
            refreshUnlockState()
            widgetAdapter.notifyDataSetChanged()
        }.launchIn(lifecycleScope)
        SubscribeManager.refreshFlow
            .onEach { showUnlockPrompt() }
            .launchIn(lifecycleScope)
    }

    override fun hasGemsUnlock(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        // Without arguments or a "theme" parcelable, nothing below runs: no views are bound, no
        // listeners are set and no data is loaded.
        val bundle = arguments ?: return
        theme = bundle.getParcelable<Theme>("theme") ?: return
        isVip = theme.isVip()
        coinCost = theme.lock?.coinCount?.toLong() ?: RemoteConfig.getLong("widgets_cost", 200)

        commonViewModel.loadingView = binding.loadingLayout.cardView
        commonViewModel.emptyView = binding.emptyLayout.imageView
        commonViewModel.emptyTextView = binding.emptyLayout.titleView
        a_2.j(binding.layoutTestUnlock.background) {
            lifecycleScope.launch {
                ThemeDetailActivity.unlockFlow.emit(true)
            }
        }

        // A null unlock type is treated as ORIGINAL, the same fallback updateUnlockLayout uses.
        val mode = themeUnlockViewModel.unlockType ?: ThemeUnlockType.ORIGINAL

        binding.rvWidgets.apply {
            layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = ItemSpanSizeLookup(this@ThemeDetailWidgetFragment, 10)
            }
        }

        // Set before the adapter is attached at the next step. isPlaying follows whether the view
        // model reports this theme as unlocked.
        if (mode != ThemeUnlockType.ORIGINAL) {
            widgetAdapter.isAnimating = true
            widgetAdapter.isPlaying = themeUnlockViewModel.isProtagUnlocked(theme)
        }

        binding.rvWidgets.adapter = widgetAdapter

        // Only ORIGINAL mode registers the flFreeWithAd child click and sets unlockOnClick; the
        // item click listener is set in every mode.
        if (mode == ThemeUnlockType.ORIGINAL) {
            unlockOnClick = true
            widgetAdapter.addChildClickViewIds(R.id.flFreeWithAd)
            widgetAdapter.setOnItemChildClickListener(ConnectivityClickListener(this))
        }
        widgetAdapter.setOnItemClickListener(ConnectivityClickListener(this))

        // lifecycleScope dispatches on Main.immediate and loadData never suspends, so the list is
        // already filled when refreshUnlockState runs below.
        lifecycleScope.launch { loadData() }

        if (isVip || SubscribeManager.isSubscribed()) {
            // The default true shows the guide label on first visits; the first editEntry tap
            // stores false, so later visits play the guide animation straight away.
            val isGuide = MmkvStore.getBoolean("detail_edit_guide", true)
            if (isGuide) {
                binding.tvEditGuide.background.isAutoMirrored = true
                binding.tvEditGuide.isVisible = true
            } else {
                binding.tvEditGuide.isVisible = false
                showGuideAnimation()
            }
            binding.editLottie.progress = 0.01f

            binding.editEntry.setOnClickListener {
                AnalyticsLogger.logSourcedItemEvent("easy_editor_btn", "click", "detail_page")
                if (isGuide) {
                    MmkvStore.putBoolean("detail_edit_guide", false)
                    requireActivity().runOnUiThread {
                        binding.tvEditGuide.isVisible = false
                        showGuideAnimation()
                    }
                }
            }
        } else {
            // Non-VIP themes for non-subscribers get neither the edit entry nor its guide.
            binding.tvEditGuide.isVisible = false
            binding.editEntry.isVisible = false
        }

        refreshUnlockState()

        trackUnlockButtonShow()
    }

    override fun showUnlockPrompt() {
        // gems unlock

        val newList = widgetAdapter.data
        // Clears any selection before every row is redrawn as unlocked.
        widgetAdapter.selectedPosition = -1
        if (newList.isNotEmpty()) {
            lifecycleScope.launch {
                // Each WidgetInfo is marked unlocked and saved in all three sizes off the main
                // thread; non-WidgetInfo items are skipped.
                withContext(Dispatchers.IO) {
                    newList.forEach {
                        if (it is WidgetInfo) {
                            // unlock and save
                            WidgetManager.addUnlockWidget(it)
                            WidgetManager.saveWidgetLibrary(24, it, WidgetSize.SMALL)
                            WidgetManager.saveWidgetLibrary(28, it, WidgetSize.MEDIUM)
                            WidgetManager.saveWidgetLibrary(28, it, WidgetSize.LARGE)
                        }
                    }
                }
                // Runs back on the main thread after the IO block finishes, then hides the bar.
                widgetAdapter.notifyDataSetChanged()
                updateUnlockLayout(false)
            }
        }

        // Separate coroutine, so the activity is told even for an empty list and may hear it
        // before the IO saves finish.
        lifecycleScope.launch {
            ThemeDetailActivity.unlockFlow.emit(true)
        }
    }

    private suspend fun loadData() {
        val data = theme.themeWidgets
        // Null and empty lists both show the empty view; loading is hidden in either case.
        if (!data.isNullOrEmpty()) {
            commonViewModel.hideEmpty()
        } else {
            commonViewModel.showEmpty()
        }
        commonViewModel.hideLoading()

        widgetAdapter.setList(data)
    }

    fun updateUnlockLayout(isLimit: Boolean) {
        // isLimit true shows the bar only in ORIGINAL or other unlisted modes; IAP, SUBSCRIPTION
        // and UNLOCK keep it hidden.
        if (isLimit) {
            when (themeUnlockViewModel.unlockType ?: ThemeUnlockType.ORIGINAL) {
                ThemeUnlockType.IAP,
                ThemeUnlockType.SUBSCRIPTION,
                ThemeUnlockType.UNLOCK,
                -> {
                    binding.layoutTestUnlock.root.isVisible =
                        false
                    binding.rvWidgets.setPadding(0, SystemUtils.dpToPxRounded(15), 0, 0)
                }

                else -> {
                    binding.layoutTestUnlock.root.isVisible = true
                    // Adds 90dp of bottom padding while the bar is visible; every other branch
                    // keeps only the 15dp top padding.
                    binding.rvWidgets.setPadding(
                        0,
                        SystemUtils.dpToPxRounded(15),
                        0,
                        SystemUtils.dpToPxRounded(90)
                    )
                }
            }
        } else {
            binding.layoutTestUnlock.root.isVisible = false
            binding.rvWidgets.setPadding(0, SystemUtils.dpToPxRounded(15), 0, 0)
        }
    }

    override fun onDestroyView() {
        // Both animators' update listeners write to binding views, so they are cancelled and
        // dropped together with the view.
        widgetDetailDialog.resetState()
        fadeAnimator?.cancel()
        fadeAnimator = null

        shakeAnimator?.cancel()
        shakeAnimator = null

        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded to the dialog only while the fragment is attached to an activity.
        activity?.let { widgetDetailDialog.onRequestPermissionsResult(it, requestCode, permissions, grantResults) }
    }

    var fadeAnimator: ValueAnimator? = null

    private var shakeAnimator: ValueAnimator? = null

    override fun onResume() {
        super.onResume()
        // The shake plays only on the first resume, for VIP themes or subscribers, while the guide
        // flag is still true.
        if (isFirstResume && (isVip || SubscribeManager.isSubscribed()) && MmkvStore.getBoolean(
                "detail_edit_guide",
                true
            )
        ) {

            if (shakeAnimator?.isRunning != true) {
                // Swings 0 to -30 to 0 degrees; repeatCount 2 means three runs of 800ms, 2.4s in
                // total. It is not restarted while already running.
                shakeAnimator = ValueAnimator.ofFloat(0f, -30f, 0f).apply {
                    interpolator = LinearInterpolator()
                    repeatCount = 2
                    duration = 800
                    addUpdateListener {
                        binding.editEntry.rotation = animatedValue as Float
                    }
                    start()
                }
            }
        }
        // Skipped on the first resume because initView has just computed the state.
        if (!isFirstResume) {
            refreshUnlockState()
        }
        isFirstResume = false
        trackUnlockButtonShow()
    }

    fun refreshUnlockState() {
        // Only a VIP theme viewed by a non-subscriber can show the bar. isHasLimit starts true for
        // a non-empty list and turns false when any non-"photo" WidgetInfo is still locked. If
        // every non-photo widget is unlocked, e.g. one locked photo widget and two unlocked
        // others, the call is updateUnlockLayout(false) and the bar hides. An empty list leaves
        // isHasLimit false and calls updateUnlockLayout(true).
        if (isVip && !SubscribeManager.isSubscribed()) {
            var isHasLimit = false
            val newList = widgetAdapter.data
            if (newList.isNotEmpty()) {
                // has locked
                isHasLimit = true
                newList.forEach {
                    if (it is WidgetInfo && "photo" != it.widgetCategory && !WidgetManager.isWidgetUnlocked(it)) {
                        isHasLimit = false
                    }
                }
            }
            updateUnlockLayout(!isHasLimit)
        } else {
            updateUnlockLayout(false)
        }
    }

    fun trackUnlockButtonShow() {
        // Logs only when the page is visible, the user is not subscribed and the bar is currently
        // shown; onResume calls it on every resume.
        if (!isPageVisible || SubscribeManager.isSubscribed() || !binding.layoutTestUnlock.root.isVisible) return
        AnalyticsLogger.logSourcedItemEvent("unlock_button", "show", "theme")
    }

    /** After a reward-ad unlock: tells the theme detail screen that its lock state changed. */
    suspend fun notifyWidgetUnlocked() {
        ThemeDetailActivity.unlockFlow.emit(true)
    }

    fun showWidgetDialog(data: WidgetInfo) {
        activity?.let {
            // Opens only when the host is ThemeDetailActivity and it reports a widget selected;
            // the fragment is passed as the dialog's caller.
            if (it is ThemeDetailActivity && it.isWidgetSelected()) widgetDetailDialog.show(
                it,
                data,
                "theme_detail",
                this,
                null
            )
        }
    }


    fun showGuideAnimation() {
        // A running guide animation is left alone rather than restarted.
        if (fadeAnimator?.isRunning != true) {
            fadeAnimator = ValueAnimator.ofFloat(0f, 1.0f).apply {
                interpolator = LinearInterpolator()
                duration = 1100
                addUpdateListener {
                    // Rotation moves linearly from 0 to -30 degrees over 1100ms, e.g. -15 at
                    // 550ms; the Lottie starts with it and the rotation snaps back to 0 at the
                    // end.
                    binding.editEntry.rotation = -30 * animatedValue as Float
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        binding.editLottie.playAnimation()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.editEntry.rotation = 0f
                    }
                })
                start()
            }
        }
    }
}
