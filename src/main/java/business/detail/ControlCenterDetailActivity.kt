/*
 * Shows one control center's components in a three-column grid and handles unlocking them by
 * reward ad, coins, a batch-unlock dialog or subscription. initData reads the key, coin count and
 * source page from the intent and starts the view model load. initView wires the LiveData
 * observers that redraw the list, status views and buttons. A tap on a locked component sets
 * unlockComponent and unlockPending, then fires unlockComponentEvent, whose observer shows a
 * reward ad. The result comes back through applyUnlockResult, or through onStop if no ad activity
 * is on top, and both end in onUnlockEnd, which saves and logs successes. navigateToMain passes
 * the key and coin count on to ControlCenterMainActivity.
 */
package business.detail

import com.tiktok.appevents.a_2.Companion.i

import androidx.core.view.isVisible

import androidx.work.impl.model.startActivitySafely
import analytics.AnalyticsLogger
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.GemsBaseActivity
import business.main.AdBannerViewModel
import business.main.ControlCenterMainActivity
import business.main.ViewModelFactory
import com.google.android.play.core.appupdate.c_2
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.extension.ViewEvent
import com.lorvotec.shortcut.common.extension.ViewEventObserver
import app.multi.MultiAdapter
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.widget.WrapGridLayoutManager
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.tiktok.appevents.a_2
import app.ui.binding.ActivityControlCenterDetailBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tool.ControlCenterHelper

class ControlCenterDetailActivity : GemsBaseActivity<ActivityControlCenterDetailBinding>() {

    /**
     * The component whose reward-ad unlock is in progress. It is set on tap and by the
     * unlockComponentEvent observer, read by onUnlockEnd for analytics and list refresh, and set
     * back to null after a success.
     */
    private var unlockComponent: ControlCenterLocalComponentData? = null
    val detailViewModel by viewModels<ControlCenterDetailViewModel>()

    /** Same as [detailViewModel]. */
    val viewModel: ControlCenterDetailViewModel
        get() = detailViewModel
    /**
     * Its liveState is observed in initView, and each event it delivers marks every component
     * unlocked.
     */
    private val unlockViewModel by viewModels<DetailViewModel>()
    /**
     * True from the reward-ad request until applyUnlockResult or onStop settles it, so onStop
     * reports a failure only while a result is still outstanding.
     */
    private var unlockPending = false
    val adapter = ControlCenterAdapter()
    /**
     * The default of 500 applies when the intent has no coin count. The value is passed to
     * saveControlCenter and forwarded to the main screen.
     */
    var coinCount = 500
    var sourcePage = ""

    /**
     * The factory name matches the value returned by getSource.
     */
    private val adViewModel: AdBannerViewModel by viewModels { ViewModelFactory("control_center_detail") }

    override fun createBinding() = ActivityControlCenterDetailBinding.inflate(layoutInflater)

    override fun trackRootView() {
        a_2.d(binding.root)
        a_2.M(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val key = intent.getStringExtra("extra_control_center_detail_key")
        coinCount = intent.getIntExtra("extra_control_center_coin_count", 500)
        sourcePage = intent?.let { c_2.I(it) } ?: ""
        // A null or empty key closes the screen before anything loads, so later steps can rely on
        // detailViewModel having a key.
        if (key.isNullOrEmpty()) {
            finish()
            return
        }
        detailViewModel.apply {
            loadData(
                key,
                sourcePage,
                intent.getBooleanExtra("extra_control_center_detail_free", false),
            )
        }

        //adapter
        adapter.imageLoader = MultiAdapter(this, 0)
        val layoutManager = WrapGridLayoutManager(3).apply {
            // Any view type other than the single-component layout spans all three columns. For
            // example, a header returns 3 and fills its row, while three singles at 1 each share
            // one row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Headers take the whole row, single components one column.
                override fun getSpanSize(position: Int): Int =
                    if (adapter.getItemViewType(position) != R.layout.item_control_center_component_single) 3 else 1
            }
        }
        with(binding.recyclerView) {
            setLayoutManager(layoutManager)
            adapter = this@ControlCenterDetailActivity.adapter
            addItemDecoration(SpacingItemDecoration())
        }
        adViewModel.loadAd("ControlCenterUnlockDetail", binding.adContainer)

        // All four unlock-related ad slots are placed at "left_bottom" up front, before any unlock
        // button is pressed.
        AdManager.showSlotWithPlacement("ControlCenterUnlockAll", "left_bottom")
        AdManager.showSlotWithPlacement("ControlCenterApplyUnlock", "left_bottom")
        AdManager.showSlotWithPlacement("ControlCenterSingleUnlock", "left_bottom")
        AdManager.showSlotWithPlacement("ControlCenterUnlockPopNative", "left_bottom")
    }

    override fun getSource(): String = "control_center_detail"

    /** Unlocks every component for coins. */
    fun gemsUnlock() {
        // Two bundles are built: one for the layout "unlock" event, and one for theme_unlocked,
        // which is logged only when the source page contains "theme_page".
        val bundle = detailViewModel.buildBundle()
        bundle.putString("config", ControlCenterHelper.describeUnlockConfig())
        bundle.putString("click_source", "unlockpop")
        AnalyticsLogger.logLayoutEvent("control_center", "unlock", bundle)
        if (sourcePage.contains("theme_page")) {
            val themeBundle = detailViewModel.buildBundle().apply {
                putString("click_source", "unlockpop")
                putString("sub_type", "control_center")
            }
            AnalyticsLogger.logEvent("theme_unlocked", themeBundle)
        }

        // This call runs before the save coroutine is launched, so the save reads
        // controlCenterData after the batch unlock with source "coin".
        detailViewModel.onBatchUnlocked("coin")

        lifecycleScope.launch {
            val unInstallLocalData =
                detailViewModel.controlCenterData?.toUnInstallLocalItem()
            ControlCenterHelper.saveControlCenter(
                unInstallLocalData,
                coinCount
            )
        }
    }

    override fun initView() {
        super.initView()
        detailViewModel.loadingStatus.observe(this) { isLoading ->
            binding.statusPageView.loadingVisible = isLoading
        }
        // Each new data value resets the adapter from detailViewModel.components, not from the
        // emitted object, and then recomputes the buttons.
        detailViewModel.dataStatus.observe(this) { data: ControlCenterData ->
            binding.tvTitle.text = data.title
            adapter.setData(detailViewModel.components)
            updateButtons()
        }
        binding.statusPageView.retryListener = {
            detailViewModel.loadData()
        }
        detailViewModel.errorStatus.observe(this) { hasError ->
            binding.statusPageView.errorVisible = hasError
        }
        detailViewModel.autoPopEvent.observe(this, ViewEventObserver { _: Unit ->
            showUnlockDialog()
        })
        detailViewModel.unlockComponentEvent.observe(
            this,
            ViewEventObserver { component: ControlCenterLocalComponentData ->
                unlockComponent = component
                unlockPending = true
                // A second tap while an ad is loading still replaces unlockComponent but requests
                // no new ad, so the single result applies to the most recently tapped component.
                if (!isAdLoading) {
                    isAdLoading = true
                    AdManager.showUnlockRewardWithListener(this, UnlockAdCallback(this, 0))
                }
            }
        )
        // The batch unlock dialog reports here when its ads have unlocked every component.
        unlockViewModel.liveState.observe(this) { event ->
            if ((event as? ViewEvent<*>)?.getContentIfNotHandled() != null) {
                detailViewModel.onBatchUnlocked()
            }
        }

        binding.ivBack.i(500L) {
            finish()
        }
        binding.slNext.i(500L) {
            navigateToMain()
        }
        binding.slUnlock.i(500L) {
            showUnlockDialog()
        }

        // This no-argument load runs after every observer is registered, following the keyed
        // loadData call in initData.
        detailViewModel.loadData()
    }

    override fun onStart() {
        super.onStart()
        // The tips extra is removed once it has been read, so the fade-out and navigation happen
        // on the first onStart only, not when the user returns to this screen.
        if (intent.hasExtra("extra_control_center_detail_tips")) {
            val fromCommingSoonTips =
                intent.getBooleanExtra("extra_control_center_detail_tips", false)
            intent.removeExtra("extra_control_center_detail_tips")
            if (fromCommingSoonTips) {
                binding.tvUnlockBackground.isVisible = true
                // Timing: the banner waits 2000 ms and fades over 300 ms, then navigates at about
                // 2300 ms. Meanwhile, loadUnlockData runs after its own 300 ms delay.
                binding.tvUnlockBackground.animate()
                    .alpha(0f) // 渐隐到透明
                    .setDuration(300L) // 动画持续时间
                    .withEndAction {
                        navigateToMain()
                    }
                    .setStartDelay(2000L)
                lifecycleScope.launch {
                    delay(300L)
                    detailViewModel.loadUnlockData()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping with an unlock pending and no ad activity on top counts as a failed unlock.
        // Clearing the flag first stops the next onStop from reporting it again.
        if (unlockPending && !ActivityTracker.hasAdActivity()) {
            unlockPending = false
            onUnlockEnd(false)
        }
    }

    /** A locked component was tapped: its unlock starts (see unlockComponentEvent). */
    fun onComponentClick(component: ControlCenterLocalComponentData?) {
        // Null or already-unlocked components are ignored. For the rest, the adapter shows loading
        // on this key until onUnlockEnd clears it.
        if (component == null || component.isUnlocked) return
        unlockComponent = component
        adapter.updateLoadingKey(component.key)
        detailViewModel.unlockComponentEvent.value = ViewEvent(component)
    }

    /** True while the reward ad for a component is loading. */
    var isAdLoading = false

    /** The reward ad for [unlockComponent] ended; [unlocked] when the reward was earned. */
    fun applyUnlockResult(unlocked: Boolean) {
        // The flag is cleared before handling the result, so a later onStop does not report a
        // second, failed result.
        unlockPending = false
        onUnlockEnd(unlocked)
    }

    /** Opens the dialog that unlocks every component after a few reward ads. */
    fun showUnlockDialog() {
        ControlCenterBatchUnlockDialog().apply {
            arguments = Bundle().apply {
                // The title may be null when the data has not loaded; the source page goes in as
                // "tab".
                putString("control_center_key", detailViewModel.key)
                putString("control_center_title", detailViewModel.controlCenterData?.title)
                putString("tab", sourcePage)
            }
        }.show(supportFragmentManager, "ControlCenterBatchUnlockDialog")
    }

    fun navigateToMain() {
        val key = detailViewModel.controlCenterData?.key
        // Without a loaded key nothing happens and the detail screen stays open.
        if (key.isNullOrEmpty()) {
            return
        }
        val intent = Intent(this, ControlCenterMainActivity::class.java)
        intent.putExtra("extra_control_center_main_key", key)
        intent.putExtra("extra_control_center_coin_count", coinCount)
        c_2.o(intent, sourcePage)
        c_2.n(intent, getIntent()?.let { c_2.F(it) })
        startActivitySafely(this, intent)
        // Finishing after the start removes the detail screen from the back stack.
        finish()
    }

    private fun onUnlockEnd(isSuccess: Boolean) {
        if (isSuccess) {
            // Remember that this control center was unlocked for the theme
            detailViewModel.key?.let {
                // The flag is stored under "theme_c_i_unlock_" plus the control center key, and
                // only when the key is non-null.
                MmkvStore.putBoolean("theme_c_i_unlock_" + it, true)
            }
            ActivityTracker.getThemeDetailActivity()?.unlockControlCenterItem()

            val bundle = detailViewModel.buildBundle()
            // toString() on a missing component or type gives the text "null" rather than
            // throwing.
            bundle.putString("sub_type", unlockComponent?.componentType.toString())
            bundle.putString("config", ControlCenterHelper.describeUnlockConfig())
            bundle.putString("click_source", "preview")
            AnalyticsLogger.logLayoutEvent("control_center", "unlock", bundle)
            if (sourcePage.contains("theme_page")) {
                val themeBundle = detailViewModel.buildBundle().apply {
                    putString("click_source", "preview")
                    putString("sub_type", "control_center")
                }
                AnalyticsLogger.logEvent("theme_unlocked", themeBundle)
            }

            detailViewModel.onUnlockSuccess(unlockComponent)
            // The "component_unlocked" payload sends a partial rebind to every row whose key
            // matches the unlocked component.
            adapter.findPositionsByKey(unlockComponent?.key).forEach {
                adapter.notifyItemChanged(it, "component_unlocked")
            }
            // The component is cleared only after analytics and findPositionsByKey have read it.
            unlockComponent = null
            binding.slUnlock.isVisible = true
            lifecycleScope.launch {
                val unInstallLocalData = detailViewModel.controlCenterData?.toUnInstallLocalItem()
                ControlCenterHelper.saveControlCenter(
                    unInstallLocalData,
                    coinCount
                )
                // The buttons update after the save finishes, inside the same coroutine.
                updateButtons()
            }
        }
        // This runs on both success and failure, so the loading indicator always clears.
        adapter.updateLoadingKey(null)
    }

    fun updateButtons() {
        // Subscribers get no unlock button and an always-visible filled next button. For others,
        // take six components: with none unlocked only unlock shows, with two unlocked both show,
        // and with six unlocked only next shows, filled.
        if (SubscribeManager.isSubscribed()) {
            binding.slUnlock.visibility = View.GONE
            binding.slNext.isVisible = true
            binding.slNext.setStrokeWidth(0f)
            binding.slNext.setLayoutBackground(Color.parseColor("#FF00A6FF"))
        } else {
            val hasUnlocked = detailViewModel.controlCenterData?.hasAnyUnlockedComponent()
                ?: false
            binding.slNext.visibility = if (hasUnlocked) View.VISIBLE else View.GONE

            val isUnlockedAll = detailViewModel.controlCenterData?.isUnlockedAllComponent()
                ?: false
            binding.slUnlock.visibility = if (!isUnlockedAll) View.VISIBLE else View.GONE
            if (isUnlockedAll) {
                binding.slNext.setStrokeWidth(0f)
                binding.slNext.setLayoutBackground(Color.parseColor("#FF00A6FF"))
            }
        }
    }

    override fun onVipStatusChanged(isVip: Boolean) {
        // Becoming VIP unlocks every component with source "sub", removes the banner ad and logs
        // the same events as gemsUnlock. Losing VIP changes nothing here.
        if (isVip) {
            detailViewModel.onBatchUnlocked(unlockSource = "sub")
            adViewModel.clearAd(binding.adContainer)
            val bundle = detailViewModel.buildBundle()
            bundle.putString("config", ControlCenterHelper.describeUnlockConfig())
            bundle.putString("click_source", "unlockpop")
            AnalyticsLogger.logLayoutEvent("control_center", "unlock", bundle)
            if (sourcePage.contains("theme_page")) {
                val themeBundle = detailViewModel.buildBundle().apply {
                    putString("click_source", "unlockpop")
                    putString("sub_type", "control_center")
                }
                AnalyticsLogger.logEvent("theme_unlocked", themeBundle)
            }
        }
    }
}
