package business.detail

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
import com.google.android.play.core.appupdate.c_2
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.extension.ViewEventObserver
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

    private var unlockComponent: ControlCenterLocalComponentData? = null
    private val detailViewModel by viewModels<ControlCenterDetailViewModel>()
    private val unlockViewModel by viewModels<DetailViewModel>()
    private var unlockPending = false
    private val adapter = ControlCenterAdapter()
    private var coinCount = 500
    private var sourcePage = ""

    private val adViewModel: AdBannerViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }

    override fun createBinding() = ActivityControlCenterDetailBinding.inflate(layoutInflater)

    override fun trackRootView() {
        a_2.c(binding.root)
        a_2.M(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val key = intent.getStringExtra("extra_control_center_detail_key")
        coinCount = intent.getIntExtra("extra_control_center_coin_count", 500)
        // An empty string is used when no source page can be read, so later contains checks never
        // see null.
        sourcePage = intent?.let { c_2.I(it) } ?: ""
        // A missing or empty key closes the screen before any loading starts. The coin count falls
        // back to 500 when the extra is absent.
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
        adapter.onItemClick = { component ->
            unlockComponent = component
            adapter.setLoadingKey(component.key)
        }
        // The grid has 3 columns. The adapter decides per position how many of them an item takes,
        // for example 3 for a full-width row.
        val layoutManager = WrapGridLayoutManager(3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = adapter.getSpanSize(position)
            }
        }
        with(binding.recyclerView) {
            setLayoutManager(layoutManager)
            adapter = this@ControlCenterDetailActivity.adapter
            addItemDecoration(SpacingItemDecoration())
        }
        adViewModel.loadAd("ControlCenterUnlockDetail", binding.adContainer)

        AdManager.showSlotWithPlacement("ControlCenterUnlockAll", "left_bottom")
        AdManager.showSlotWithPlacement("ControlCenterApplyUnlock", "left_bottom")
        AdManager.showSlotWithPlacement("ControlCenterSingleUnlock", "left_bottom")
        AdManager.showSlotWithPlacement("ControlCenterUnlockPopNative", "left_bottom")
    }

    override fun getSource(): String = "control_center_detail"

    override fun gemsUnlock() {
        val bundle = detailViewModel.buildBundle()
        bundle.putString("config", ControlCenterHelper.getUnlockEntry())
        bundle.putString("click_source", "unlockpop")
        AnalyticsLogger.logLayoutEvent("control_center", "unlock", bundle)
        // A theme_unlocked event is logged as well, but only when the screen was opened from a
        // theme page.
        if (sourcePage.contains("theme_page")) {
            val themeBundle = detailViewModel.buildBundle().apply {
                putString("click_source", "unlockpop")
                putString("sub_type", "control_center")
            }
            AnalyticsLogger.logEvent("theme_unlocked", themeBundle)
        }

        // A coin unlock opens every component at once, then the uninstalled local item is saved
        // with the current coin count.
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
            if (isLoading) {
                binding.statusPageView.showLoadingStatus()
            } else {
                binding.statusPageView.showSuccess()
            }
        }
        detailViewModel.dataStatus.observe(this) { data: ControlCenterData ->
            binding.tvTitle.text = data.title
            adapter.submitList(data.components)
            updateButtons()
        }
        binding.statusPageView.setRetryListener {
            detailViewModel.loadData()
        }
        detailViewModel.errorStatus.observe(this) { hasError ->
            if (hasError) {
                binding.statusPageView.showFailure()
            }
        }
        detailViewModel.autoPopEvent.observe(this, ViewEventObserver { _: Unit ->
            showUnlockDialog()
        })
        detailViewModel.unlockComponentEvent.observe(
            this,
            ViewEventObserver { component: ControlCenterLocalComponentData ->
                unlockComponent = component
                unlockPending = true
            }
        )
        unlockViewModel.unlockResult.observe(this, ViewEventObserver { unlocked: Boolean ->
            onUnlockEnd(unlocked)
        })

        a_2.i(binding.ivBack, 500L) {
            finish()
        }
        a_2.i(binding.slNext, 500L) {
            navigateToMain()
        }
        a_2.i(binding.slUnlock, 500L) {
            showUnlockDialog()
        }

        detailViewModel.loadData()
    }

    override fun onStart() {
        super.onStart()
        if (intent.hasExtra("extra_control_center_detail_tips")) {
            val fromCommingSoonTips =
                intent.getBooleanExtra("extra_control_center_detail_tips", false)
            // The extra is removed after it is read, so the fade and the automatic jump to the
            // main screen run once per intent, not on every later onStart.
            intent.removeExtra("extra_control_center_detail_tips")
            if (fromCommingSoonTips) {
                a_2.O(binding.tvUnlockBackground)
                binding.tvUnlockBackground.animate()
                    .alpha(0f) // 渐隐到透明
                    .setDuration(300L) // 动画持续时间
                    .withEndAction {
                        navigateToMain()
                    }
                    .setStartDelay(2000L)
                // Unlock data loads 300 ms after the tips path starts, while the fade itself waits
                // 2000 ms before it begins.
                lifecycleScope.launch {
                    delay(300L)
                    detailViewModel.loadUnlockData()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Set when the view model reports a component to unlock. If the activity stops with that
        // flag set and no ad activity is tracked in front, the unlock counts as failed, so the
        // item's loading state is cleared instead of staying on.
        if (unlockPending && !ActivityTracker.hasAdActivity()) {
            unlockPending = false
            onUnlockEnd(false)
        }
    }

    private fun navigateToMain() {
        val key = detailViewModel.controlCenterData?.key
        // Does nothing until data with a key has loaded.
        if (key.isNullOrEmpty()) {
            return
        }
        val intent = Intent(this, ControlCenterMainActivity::class.java)
        intent.putExtra("extra_control_center_main_key", key)
        intent.putExtra("extra_control_center_coin_count", coinCount)
        c_2.o(intent, sourcePage)
        c_2.n(intent, getIntent()?.let { c_2.F(it) })
        startActivitySafely(this, intent)
        // The detail screen finishes, so going back from the main screen skips it.
        finish()
    }

    private fun onUnlockEnd(isSuccess: Boolean) {
        if (isSuccess) {
            // Remember that this control center was unlocked for the theme
            detailViewModel.key?.let {
                // Stored per detail key. Nothing is written when the key is null.
                MmkvStore.putBoolean("theme_c_i_unlock_" + it, true)
            }
            ActivityTracker.getThemeDetailActivity()?.unlockControlCenterItem()

            val bundle = detailViewModel.buildBundle()
            bundle.putString("sub_type", unlockComponent?.componentType.toString())
            bundle.putString("config", ControlCenterHelper.getUnlockEntry())
            bundle.putString("click_source", "preview")
            AnalyticsLogger.logLayoutEvent("control_center", "unlock", bundle)
            if (sourcePage.contains("theme_page")) {
                val themeBundle = detailViewModel.buildBundle().apply {
                    putString("click_source", "preview")
                    putString("sub_type", "control_center")
                }
                AnalyticsLogger.logEvent("theme_unlocked", themeBundle)
            }

            // The unlocked component is passed on and its key used before it is cleared below. The
            // analytics sub_type above also reads it, so clearing it earlier would lose both.
            detailViewModel.onUnlockSuccess(unlockComponent)
            adapter.updateUnLockState(unlockComponent?.key)
            unlockComponent = null
            a_2.O(binding.slUnlock)
            lifecycleScope.launch {
                val unInstallLocalData = detailViewModel.controlCenterData?.toUnInstallLocalItem()
                ControlCenterHelper.saveControlCenter(
                    unInstallLocalData,
                    coinCount
                )
                // Buttons refresh only after the save returns, inside the same coroutine, so they
                // reflect the saved state.
                updateButtons()
            }
        }
        // Runs on success and failure alike, so a failed unlock still clears the item's loading
        // state.
        adapter.setLoadingKey(null)
    }

    private fun updateButtons() {
        // Subscribers never see the unlock button, and the next button is always shown with the
        // filled style.
        if (SubscribeManager.isSubscribed()) {
            binding.slUnlock.visibility = View.GONE
            a_2.O(binding.slNext)
            binding.slNext.setStrokeWidth(0f)
            binding.slNext.setLayoutBackground(Color.parseColor("#FF00A6FF"))
        } else {
            val hasUnlocked = detailViewModel.controlCenterData?.hasAnyUnlockedComponent()
                ?: false
            // Without a subscription, next appears only once at least one component is unlocked.
            // The unlock button hides only when all of them are.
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
        // Only a change to VIP acts. Losing VIP changes nothing here.
        if (isVip) {
            detailViewModel.onBatchUnlocked(clickSource = "sub")
            adViewModel.clearAd(binding.adContainer)
            val bundle = detailViewModel.buildBundle()
            bundle.putString("config", ControlCenterHelper.getUnlockEntry())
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
