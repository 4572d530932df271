/*
 * Shows the icons of a theme or an icon pack as rows the user can pair with apps, select and
 * install, and drives the unlock controls and a timed font guide above the list. initView reads
 * the "theme" or "icon" argument to set the list source, VIP flag and coin cost, and wires both
 * RecyclerViews. initObserves then connects the buttons and collects view model and global flows.
 * Unlock state arrives from themeUnlockViewModel, SubscribeManager and the shared eventFlow. The
 * guide methods share pendingUnlockAnim, animator and isAnimating, and openFontPage hides the
 * guide before it leaves for the font page.
 */
package com.lorvotec.shortcut.app.icons.fragment

import base.BaseGemsFragment
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.animation.addListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsLogger
import com.lorvotec.shortcut.common.base.BaseActivity
import app.ui.binding.ChangeIconBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.applist.viewmodel.AppListViewModel
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.font.adapter.IconFontAdapter
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import com.lorvotec.shortcut.app.icons.adapter.ChangeIconAdapter
import com.lorvotec.shortcut.app.icons.model.Icon
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.app.icons.viewmodel.ChangeIconViewModel
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockViewModel
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.activity.AddFontSuccessAct
import com.lorvotec.shortcut.common.activity.ThemeFontActivity
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.lorvotec.shortcut.common.widget.WrapperLinearLayoutManager
import com.tiktok.appevents.a_2
import remoteconfig.RemoteConfig
import dialogs.MessageDialogFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.random.Random
import kotlin.random.nextInt
import org.json.JSONObject
import app.drawable.RingProgressDrawable
import adcallback.AdListener2

class ChangeIconFragment : BaseGemsFragment<ChangeIconBinding>() {
    var isVip: Boolean = false
    var icons: List<Icon>? = null

    var isFromTheme: Boolean = false
    var pendingName: String? = null
    var fontConfig: MessageDialogFragment? = null
    var iconName: String? = null
    var themeName: String? = null
    /**
     * Ring drawn behind the guide; its progress is filled by animator and read back on each frame.
     */
    var roundBackground: RingProgressDrawable? = null

    /**
     * Set when guideFlow emits true and cleared by showGuideAnimation; onResume reads it to start
     * the guide.
     */
    var pendingUnlockAnim: Boolean = false
    var animator: ValueAnimator? = null
    /**
     * Re-entry guard for hideGuide, which cancelling the animator calls a second time through its
     * end listener.
     */
    var isAnimating: Boolean = false

    val changeIconViewModel: ChangeIconViewModel by viewModels()
    val appListViewModel: AppListViewModel by viewModels()
    val themeUnlockViewModel: ThemeUnlockViewModel by activityViewModels()

    // Nothing here intercepts a row's unlock click.
    val iconAdapter: ChangeIconAdapter by lazy { ChangeIconAdapter { false } }
    val commonViewModel: CommonViewModel by viewModels()
    /**
     * Kept only if initView finds no coin count in its argument and remote config has no
     * "iconpack_cost"; otherwise replaced there.
     */
    var unlockCoinCost: Long = 500L
    val fontAdapter: IconFontAdapter by lazy { IconFontAdapter() }

    companion object {
        /**
         * This flow lives in the companion, so one emission reaches every instance that is
         * collecting. It has no replay, so an emission with no active collector is lost. It
         * carries true after an unlock and a CoolFontResource when a label font is chosen.
         */
        val eventFlow = MutableSharedFlow<Any>()
    }

    /**
     * Picks which of the unlock block and the Install button is shown. If not permanently
     * unlocked, Install shows and the unlock block hides. If unlocked, IAP or SUBSCRIPTION hides
     * both, UNLOCK shows only Install, and any other type, including ORIGINAL used for a null
     * type, shows only the unlock block.
     */
    fun updateUnlockViews(permanentUnlocked: Boolean) {
        if (permanentUnlocked) {
            val currentUnlockType = themeUnlockViewModel.unlockType ?: ThemeUnlockType.ORIGINAL
            when (currentUnlockType) {
                ThemeUnlockType.IAP, ThemeUnlockType.SUBSCRIPTION -> {
                    binding.layoutTestUnlock.container.visibility = View.GONE
                    binding.tvInstallAll.visibility = View.GONE
                }

                ThemeUnlockType.UNLOCK -> {
                    binding.layoutTestUnlock.container.visibility = View.GONE
                    binding.tvInstallAll.visibility = View.VISIBLE
                }

                else -> {
                    binding.layoutTestUnlock.container.visibility = View.VISIBLE
                    binding.tvInstallAll.visibility = View.GONE
                }
            }
        } else {
            binding.tvInstallAll.visibility = View.VISIBLE
            binding.layoutTestUnlock.container.visibility = View.GONE
        }
    }

    override fun hasGemsUnlock() = true

    /**
     * Does nothing while the icon detail page shows its font page. Otherwise it marks the adapter
     * unlocked and asks the view model to unlock the current rows at unlockCoinCost. It emits true
     * on eventFlow in a separate coroutine, so the event goes out even when the list is empty and
     * nothing is unlocked.
     */
    override fun showUnlockPrompt() {
        if (activity is IconDetailActivity && (activity as IconDetailActivity).isFontPageShown) return
        // The pack is paid for: closing the font page keeps Install (hideFontPanel reads this).
        iconAdapter.isUnlocked = true
        val iconDataList = iconAdapter.data
        if (iconDataList.isNotEmpty()) {
            lifecycleScope.launch {
                changeIconViewModel.unlockIcons(iconDataList, unlockCoinCost)
            }
        }
        lifecycleScope.launch {
            eventFlow.emit(true)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): ChangeIconBinding {

        return ChangeIconBinding.inflate(inflater, parent, false)
    }

    /**
     * All collectors run in lifecycleScope, so they last until the fragment itself is destroyed,
     * not just its view.
     */
    override fun initObserves() {
        a_2.j(binding.layoutTestUnlock.root) {
            // Opens the unlock dialog (coins, video or VIP).
            ChangeIconFragmentAction(this, 0).invoke(it)
            AnalyticsLogger.logSourcedItemEvent("unlock_button", "click", "icon")
        }
        binding.tvSelect.setOnClickListener {
            iconAdapter.toggleSelectAll()
        }
        a_2.i(binding.tvInstallAll, 1000L) {
            // Installs the selected rows, or opens VIP while a VIP pack is still locked.
            ChangeIconFragmentAction(this, 1).invoke(binding.tvInstallAll)
        }
        binding.tvHelp.setOnClickListener {
            changeIconViewModel.showHelp(requireActivity())
        }
        lifecycleScope.launch {
            val selectAll = ChangeIconObserver(this@ChangeIconFragment, 8)
            // Each selection count relabels Install; with 3 rows selected the install_icon_count
            // string gets "3". The current selection is then passed on.
            iconAdapter.iconFlow.collect { count ->
                binding.tvInstallAll.text = getString(R.string.install_icon_count, count.toString())
                selectAll.emit(iconAdapter.selectedIcons)
            }
        }
        lifecycleScope.launch {
            changeIconViewModel.iconList.collect { iconAdapter.setList(it) }
        }
        lifecycleScope.launch {
            themeUnlockViewModel.unlockedFlow.collect { updateUnlockViews(it) }
        }
        lifecycleScope.launch {
            changeIconViewModel.fontList.collect { fontAdapter.setList(it) }
        }
        lifecycleScope.launch {
            changeIconViewModel.installResult.collect { success ->
                if (success) showResultBackAd(true)
            }
        }
        // Only true values act here: rows are marked unlocked and the view switches to the
        // unlocked state. A false value relocks nothing.
        SubscribeManager.subscribeFlow.asSharedFlow().onEach { subscribed ->
            if (subscribed) {
                iconAdapter.isUnlocked = true
                updateUnlockViews(true)
            }
        }.launchIn(lifecycleScope)
        SubscribeManager.lifeMemberPremiumFlow.asSharedFlow().onEach { purchased ->
            if (purchased) {
                iconAdapter.isUnlocked = true
                updateUnlockViews(true)
            }
        }.launchIn(lifecycleScope)
        // Only Boolean values are handled here; a CoolFontResource sent on the same flow is
        // ignored by this collector.
        lifecycleScope.launch {
            eventFlow.collect { unlocked ->
                if (unlocked is Boolean) initObserves10(unlocked)
            }
        }
        // A font chosen on the font page's result screen goes on the rows and their labels.
        lifecycleScope.launch {
            ThemeFontActivity.fontEvents.collect(ChangeIconObserver(this@ChangeIconFragment, 4))
        }
        lifecycleScope.launch {
            AddFontSuccessAct.resultFlow.collect(ChangeIconObserver(this@ChangeIconFragment, 5))
        }
        lifecycleScope.launch {
            changeIconViewModel.currentFont.collect { font -> font?.let { iconAdapter.updateCoolFont(it) } }
        }
        lifecycleScope.launch {
            // An app picked in the app list dialog goes on the row it was opened for.
            appListViewModel.uiEvents.collect { pick ->
                val (app, index) = pick ?: return@collect
                // A null pick is skipped, and an index past the end of the current list finds no
                // row. The row gets the app and its name and loses any styled name. It joins the
                // selection at most once, is redrawn, and the new selection size goes out on
                // iconFlow so the Install label follows.
                iconAdapter.data.getOrNull(index)?.let { row ->
                    row.appInfo = app
                    row.name = app.appName
                    row.styledName = null
                    if (!iconAdapter.selectedIcons.contains(row)) iconAdapter.selectedIcons.add(row)
                    iconAdapter.notifyItemChanged(index)
                    iconAdapter.iconFlow.emit(iconAdapter.selectedIcons.size)
                }
            }
        }
        lifecycleScope.launch {
            // Any change of unlock type redraws every row.
            themeUnlockViewModel.unlockTypeFlow.collect { iconAdapter.notifyDataSetChanged() }
        }
        lifecycleScope.launch {
            changeIconViewModel.loading.collect { if (it) commonViewModel.showLoading() else commonViewModel.hideLoading() }
        }
        lifecycleScope.launch {
            // The last icon of an install batch opens the success screen.
            changeIconViewModel.installedFlow.collect(ChangeIconObserver(this@ChangeIconFragment, 0))
        }
        lifecycleScope.launch {
            // Only sets the flag; the guide itself starts from onResume.
            changeIconViewModel.guideFlow.collect { show ->
                if (show) pendingUnlockAnim = true
            }
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            initData1()
        }
    }

    override fun initView(bundle: Bundle?) {
        changeIconViewModel.fragment = activity
        // IAP or SUBSCRIPTION marks the adapter unlocked before any row is bound; a null type
        // counts as ORIGINAL and leaves rows locked.
        val unlockType = themeUnlockViewModel.unlockType ?: ThemeUnlockType.ORIGINAL
        if (unlockType == ThemeUnlockType.IAP || unlockType == ThemeUnlockType.SUBSCRIPTION) iconAdapter.isUnlocked = true
        iconAdapter.viewModel = changeIconViewModel
        iconAdapter.onPickApp = { index -> appListViewModel.showAppListDialog(context, index, "icon") }
        arguments?.also { arguments ->
            val theme = arguments.getParcelable<Theme>("theme")
            val icon = arguments.getParcelable<IconBean>("icon")
            // With neither argument nothing below runs: the list gets no adapter and the font
            // controls get no listeners.
            if (icon != null || theme != null) {
                commonViewModel.loadingView = binding.loadingLayout.cardView
                commonViewModel.emptyView = binding.emptyLayout.imageView
                commonViewModel.emptyTextView = binding.emptyLayout.titleView
                theme?.also { theme ->
                    icons = theme.themeIcons?.toMutableList()
                    isVip = theme.iconContent?.isVip ?: theme.isVip()
                    isFromTheme = true
                    themeName = theme.themeName
                    // The theme's own coin count wins. For example, a lock with 300 coins gives
                    // 300, and no lock gives the remote "iconpack_cost", or 500 when that key is
                    // unset.
                    unlockCoinCost =
                        theme.iconContent?.lock?.coinCount?.toLong() ?: RemoteConfig.getLong("iconpack_cost", 500L)
                }
                // Runs after the theme block, so when both arguments are present the icon's list,
                // VIP flag and cost replace the theme's. A null or empty iconConfigs falls back to
                // the pack's icons; otherwise a copy of iconConfigs is used.
                icon?.also { icon ->
                    icons = (if (icon.iconContent?.iconConfigs.isNullOrEmpty()) icon.icons
                    else icon.iconContent?.iconConfigs?.toMutableList())
                    isVip = icon.isVip
                    iconName = icon.iconName
                    AnalyticsLogger.logItemEvent("get_icon", "show")
                    unlockCoinCost = icon.lock?.coinCount?.toLong() ?: RemoteConfig.getLong("iconpack_cost", 500L)
                }
                binding.rvIcons.apply {
                    adapter = iconAdapter
                    layoutManager = LinearLayoutManager(context)
                    iconAdapter.themeName = themeName
                    iconAdapter.iconName = iconName
                }
                binding.tvInstallAll.text = getString(R.string.install_icon_count, "0")
                binding.tvSeeAll.setOnClickListener {
                    openFontPage()
                }
                binding.ivFont.setOnClickListener {
                    openFontPage()
                }

                binding.rvNewFonts.apply {
                    layoutManager = WrapperLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = fontAdapter
                }
                fontAdapter.setOnItemClickListener { _, _, _ ->
                    openFontPage()
                }
            }
        }
    }

    /**
     * Hides the guide first, then logs by source. In ThemeDetailActivity it moves the pager to
     * fontIndex and returns. In IconDetailActivity it adds a FontFragment on the back stack with
     * the first font of the host's icon fragment as current, and sets isFontPageShown, which
     * showUnlockPrompt and trackUnlockButtonShow read. It then retitles the page and reveals the
     * container. Other hosts get only the log.
     */
    fun openFontPage() {
        hideGuide()
        if (isFromTheme) {
            AnalyticsLogger.logItemEvent("get_icon_font", "click")
        } else {
            AnalyticsLogger.logItemEvent("iconlist_icon_font", "click")
            AnalyticsLogger.logItemEvent("iconlist_iconfonts", "show")
        }
        if (activity is ThemeDetailActivity) {
            val detailActivity = activity as ThemeDetailActivity
            detailActivity.binding.viewPager.currentItem = detailActivity.fontIndex
            return
        }
        if (activity is IconDetailActivity) {
            val detailActivity = activity as IconDetailActivity
            val currentFont = detailActivity.changeIconFragment?.fontAdapter?.data?.firstOrNull()
            detailActivity.fontFragment = detailActivity.iconBean?.title?.let {
                FontFragment.newInstance(it, currentFont)
            }
            detailActivity.supportFragmentManager.commit {
                add(R.id.fragmentFontContainer, detailActivity.fontFragment!!)
                addToBackStack(null)
            }
            detailActivity.isFontPageShown = true
            detailActivity.binding.titleBinding.tvTitle.text =
                detailActivity.getString(R.string.font_icon)
            detailActivity.binding.fragmentFontContainer.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // The pending guide starts on resume only in ThemeDetailActivity; in other hosts the flag
        // stays set.
        if (pendingUnlockAnim && activity is ThemeDetailActivity) showGuideAnimation()
        context?.also { changeIconViewModel.onResume(it) }
        trackUnlockButtonShow()
    }

    /**
     * Checks that the fragment is attached and not being removed before reading the binding.
     */
    fun isGuideShowing(): Boolean {
        if (isAdded && !isDetached && !isRemoving) {
            if (binding.fontGuideLayout.visibility == View.VISIBLE) return true
        }
        return false
    }

    /**
     * Clears both flags, then slides the guide up from one own height below into place over 300
     * ms. Over 5000 ms it fills the ring from 0 to 1. When the animator ends, whether it finishes
     * or is cancelled, hideGuide runs.
     */
    fun showGuideAnimation() {
        isAnimating = false
        pendingUnlockAnim = false
        binding.fontGuideLayout.visibility = View.VISIBLE
        val slideAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f
        ).apply {
            duration = 300
            fillAfter = false
        }
        binding.fontGuideLayout.startAnimation(slideAnimation)
        roundBackground = RingProgressDrawable(SystemUtils.dpToPxFloat(6))
        binding.fontGuideLayout.apply {
            background = roundBackground
            setOnClickListener {
                openFontPage()
            }
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 5000
            addUpdateListener { animation ->
                roundBackground?.progress = animation.animatedValue as Float
                roundBackground?.invalidateSelf()
            }
            addListener(onEnd = {
                hideGuide()
            })
            start()
        }
    }

    /** True while the font guide is shown over the icon list. */
    fun isGuideVisible(): Boolean = view != null && binding.fontGuideLayout.visibility == View.VISIBLE

    /**
     * Cancelling the animator fires its end listener, which calls this method again. isAnimating
     * is true at that moment, so the inner call returns at once and the view is hidden only once.
     */
    fun hideGuide() {
        if (isAnimating) return
        isAnimating = true
        animator?.cancel()
        binding.fontGuideLayout.visibility = View.GONE
        isAnimating = false
    }


    /**
     * Decides whether an interstitial comes before the guide. When the ad is shown, the guide
     * waits for the ad to close; otherwise autoShow starts it at once.
     */
    fun showResultBackAd(autoShow: Boolean) {
        // IntRange(0, 100) is inclusive, so there are 101 possible values.
        val randomValue = Random.nextInt(IntRange(0, 100))
        var interSwipe = 0
        // Reads "result_back_show" from the remote JSON, whose built-in default sets it to "0".
        // Any parse or number failure leaves interSwipe at 0.
        try {
            interSwipe = JSONObject(
                RemoteConfig.getString(
                    "InterConfigs",
                    "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}"
                )
            ).getString("result_back_show").toInt()
        } catch (e: Exception) {
        }
        // A threshold of 30 shows the ad for values 0 to 29, so 30 of 101 values. A threshold of 0
        // never shows it. With no main activity no ad is shown and the guide does not start.
        if (randomValue < interSwipe) {
            ActivityTracker.getMainActivity()?.let { mainActivity ->
                AdManager.showDetailInterstitialWithListener(mainActivity, object : AdListener2() {
                    override fun onAdClosed(unitId: String) {
                        if (autoShow) showGuideAnimation()
                    }
                })
            }
        } else if (autoShow) showGuideAnimation()
    }

    /**
     * Logs only when the page is visible, the user is not subscribed, the unlock block is visible
     * and no font page covers it. The source is "icon" for icon_detail and "theme" otherwise.
     */
    fun trackUnlockButtonShow() {
        if (isPageVisible && !SubscribeManager.isSubscribed() && binding.layoutTestUnlock.container.visibility == View.VISIBLE) {
            if (activity is IconDetailActivity && (activity as IconDetailActivity).isFontPageShown) return
            AnalyticsLogger.logSourcedItemEvent("unlock_button", "show", if (getSourceName() == "icon_detail") "icon" else "theme")
        }
    }

    /**
     * Any host other than ThemeDetailActivity, and a null activity, counts as "icon_detail".
     */
    override fun getSourceName(): String =
        activity.takeIf { it is ThemeDetailActivity }?.let { "theme_detail" } ?: "icon_detail"

    override fun onDestroyView() {
        // The lazy adapter belongs to the fragment and outlives the view, so the view model link
        // set in initView is dropped here.
        iconAdapter.viewModel = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        changeIconViewModel.onPause2()
    }
}
