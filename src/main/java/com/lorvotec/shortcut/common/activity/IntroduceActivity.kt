/*
 * Runs a full-screen onboarding pager with a top banner ad and an optional full-screen native ad
 * page after the intro pages. initData wires the click listeners, attaches the adapter and ties
 * the visibility of the controls to the selected page. It then either appends the ad page at once
 * or asks AdManager for the slot. The banner is loaded in onPostCreate, its visibility follows
 * adViewModel.loadState, and after the user clicks the ad, pendingAdLoad makes onStart reload it
 * once.
 */
package com.lorvotec.shortcut.common.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.adapter.OnboardingAdapter
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.viewmodel.FeatureIntroduceViewModel
import com.lorvotec.shortcut.common.viewmodel.IntroduceAdViewModel
import analytics.AnalyticsLogger
import app.ui.binding.ActivityIntroduceBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IntroduceActivity : BaseActivity<ActivityIntroduceBinding>() {

    /**
     * When false, adLayout stays hidden both here and in the loadState collector, whatever the
     * page or load state.
     */
    var adEnabled = true
    private val adViewModel: IntroduceAdViewModel by viewModels()
    private val introViewModel: FeatureIntroduceViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    private val pagerAdapter by lazy { OnboardingAdapter(introViewModel) }
    /**
     * Set by the ad container's click callback and cleared in onStart, so each click causes only
     * one reload.
     */
    @JvmField var pendingAdLoad = false

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Regular pages show the indicator and start button; the full-screen ad page shows only the close button.
    fun setControlsVisible(visible: Boolean) {
        with(binding) {
            with(indicatorIntroduce) { visibility = if (visible) View.VISIBLE else View.GONE }
            with(tvStart) { visibility = if (visible) View.VISIBLE else View.GONE }
            // adEnabled is checked first, so a disabled ad hides adLayout even on regular pages.
            with(adLayout) { visibility = if (!adEnabled) View.GONE else if (visible) View.VISIBLE else View.GONE }
            with(ivClose) { visibility = if (visible) View.GONE else View.VISIBLE }
        }
    }

    override fun initObserves() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Each emitted state shows the banner only if ads are enabled and the ad has loaded.
            adViewModel.loadState.collect { loaded ->
                binding.adLayout.isVisible = adEnabled && loaded
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        AnalyticsLogger.logItemEvent("featureintroduce_page", "show")
        with(binding) {
            ivClose.setOnClickListener {
                // The last index is itemCount - 1. With 4 pages, close on index 3 finishes the
                // activity, while close on index 1 moves to index 2.
                if (viewPager.currentItem >= introAdapter.itemCount - 1) {
                    finish()
                } else {
                    viewPager.currentItem++
                }
            }
            adContainer.setOnClickCallback {
                pendingAdLoad = true
            }

            // Advances a page; on the last page opens MainActivity and finishes.
            tvStart.setOnClickListener(IntroduceClickListener(this@IntroduceActivity, 0))

            viewPager.adapter = this@IntroduceActivity.introAdapter

            indicatorIntroduce.setPageIndicators(introAdapter.maxItems)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Positions below maxItems are intro pages. With maxItems 3, positions 0 to 2
                    // show the indicator and start button, and position 3, the appended ad page,
                    // shows only close.
                    setControlsVisible(position < introAdapter.maxItems)
                }
            })
        }
        // A remote value of "0" turns off the full-screen native ad, so it is neither shown nor
        // requested.
        if (RemoteConfigs.getIntroduceFullNative() == "0") return
        if (AdManager.isSlotReady("FeatureIntroducefullnative") == true) {
            tryShowNativeAd()
        } else {
            // No ad page is added here; the page is appended only when tryShowNativeAd runs with
            // the slot ready.
            AdManager.showSlot("FeatureIntroducefullnative")
        }
    }

    override fun isFullScreen(): Boolean = true

    // Appends the full-screen native ad page once the ad is ready and the intro pages are in place.
    fun tryShowNativeAd() {
        if (RemoteConfigs.getIntroduceFullNative() == "0") return
        if (introAdapter.itemCount != introAdapter.spanCount) {
            // Requiring exactly maxItems pages and showAd still false means the ad page is
            // appended at most once.
            if (AdManager.isSlotReady("FeatureIntroducefullnative") == true && introAdapter.itemCount == introAdapter.maxItems && !introAdapter.showAd) {
                introAdapter.showAd = true
                introAdapter.refreshItems()
            }
        }
    }

    override fun createBinding() = ActivityIntroduceBinding.inflate(layoutInflater)
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed without reaching super, so it cannot leave onboarding; other keys fall
        // through.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)
    }

    val introAdapter: OnboardingAdapter
        get() = pagerAdapter as OnboardingAdapter

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Loaded in onPostCreate so that binding.adContainer already exists.
        adViewModel.loadAd("FeatureIntroduce", binding.adContainer, "right_top")
    }

    override fun onStart() {
        super.onStart()
        // Reload the top banner ad after the user returns from clicking it.
        if (pendingAdLoad) {
            pendingAdLoad = false
            // Dropping the held ad makes loadAd request a fresh one.
            adViewModel.hideNativeAd(binding.adContainer)
            adViewModel.loadAd("FeatureIntroduce", binding.adContainer, "right_top")
        }
    }
}
