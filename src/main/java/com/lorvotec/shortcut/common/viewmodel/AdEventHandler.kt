/*
 * Receives ad callbacks for one view model and routes them by kind: 0 BannerAdViewModel, 1
 * IntroduceAdViewModel, 2 NativeAdDarkBolderViewModel, 3 AutoHideAdViewModel, 4
 * NativeBigAdViewModel, 5 NativeUnlockViewModel, 6 ThemeDetailNativeViewModel, 7
 * RightTopNativeAdViewModel, any other value SetupResultNativeAdViewModel. On load, most branches
 * read the owner's weakly held container and check AdManager.isSlotReady. They then take the ad
 * with getAdForSlot and either render it here, through the config's nativeRenderer with two
 * binders, or hand it to the owner. On failure, several branches retry through the owner while an
 * atomic counter stays below a limit, and otherwise hide the container or emit a failure. Every
 * branch casts owner with as, so kind must match the owner's class or a ClassCastException is
 * thrown.
 */
package com.lorvotec.shortcut.common.viewmodel

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import adcallback.AdListener2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.fetch.AdSlotState
import ads.fetch.NativeViewBinder
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 根据 kind 把广告回调分发给对应的 ViewModel
class AdEventHandler(val owner: ViewModel, val kind: Int) : AdListener2() {
    override fun onAdLoaded2(slotId: String) {
        super.onAdLoaded2(slotId)
        // The super call runs first, then only the branch matching kind acts.
        when (kind) {
            0 -> {
                val banner = owner as BannerAdViewModel
                // If the view was collected or never stored, get() yields null and the callback
                // returns without taking the ad from the slot.
                val adContainer = banner.containerRef?.get() ?: return

                // Comparing with true means only a definite ready result proceeds; otherwise
                // nothing is taken or shown.
                if (AdManager.isSlotReady(slotId) == true) {
                    val nativeAd = AdManager.getAdForSlot(slotId)
                    adContainer.removeAllViews()

                    // execute() is called on the ad held from the previous load before task is
                    // overwritten, so the old reference is handled before it is lost.
                    banner.task?.execute()
                    banner.task = nativeAd

                    if (nativeAd != null) {
                        // Both binders use the same layout and the same view IDs and differ only
                        // in label.
                        val admobState = AdSlotState(R.layout.ad_native_banner_admob_new).apply {
                            label = "admob"
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }

                        val admobBinder = NativeViewBinder(admobState)

                        val appLovinState = AdSlotState(R.layout.ad_native_banner_admob_new).apply {
                            label = "applovin"
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }

                        val appLovinBinder = NativeViewBinder(appLovinState)

                        val binders = arrayListOf(admobBinder, appLovinBinder)

                        val adConfig = AdManager.getAdConfig()
                        // With no config or no nativeRenderer nothing is drawn, but the container
                        // is still made visible below.
                        adConfig?.let {
                            it.nativeRenderer?.render(adContainer.context, nativeAd, adContainer, binders)
                        }
                        // Overrides the button text after rendering; a missing view is skipped by
                        // the safe call, and runCatching discards any exception.
                        runCatching {
                            val adBuyButton =
                                adContainer.findViewById<TextView>(R.id.ad_button)
                            adBuyButton?.text = "GO"
                        }

                        adContainer.visibility = View.VISIBLE

                        // 取消旧任务，防止重复启动
                        banner.refreshJob?.let { if (it.isActive) it.cancel() }
                        // viewModelScope runs on the main dispatcher, so setting value directly is
                        // allowed. With timeoutMillis at 30 000 ms, observers see 1 thirty seconds
                        // after this load unless a later load or onCleared cancels the job first.
                        banner.refreshJob = banner.viewModelScope.launch {
                            // 超时后通知观察者刷新
                            delay(banner.timeoutMillis)
                            banner._adStatusLiveData.value = 1
                        }
                    }

                    // showSlot runs whenever the slot was ready, even if getAdForSlot returned
                    // null and nothing was drawn.
                    AdManager.showSlot(slotId)
                }
            }

            1 -> {
                // Kinds 1 and 2 pass the ad, possibly null, and the live container to the owner,
                // which does its own rendering.
                val introduce = owner as IntroduceAdViewModel
                val adContainer = introduce.containerRef?.get() ?: return
                if (AdManager.isSlotReady(slotId) == true) {
                    introduce.onNativeAdLoaded(AdManager.getAdForSlot(slotId), adContainer)
                }
            }

            2 -> {
                val darkBolder = owner as NativeAdDarkBolderViewModel
                val adContainer = darkBolder.containerRef?.get() ?: return
                if (AdManager.isSlotReady(slotId) == true) {
                    darkBolder.onNativeAdLoaded(AdManager.getAdForSlot(slotId), adContainer)
                }
            }

            3 -> {
                val autoHide = owner as AutoHideAdViewModel
                val adContainer = autoHide.containerRef?.get() ?: return

                if (AdManager.isSlotReady(slotId) == true) {
                    val nativeAd = AdManager.getAdForSlot(slotId)
                    adContainer.removeAllViews()

                    // cancelAll runs before the new ad is stored, while autoHide.nativeAd still
                    // holds the previous ad.
                    autoHide.cancelAll()
                    autoHide.nativeAd = nativeAd

                    if (nativeAd != null) {
                        val admobState = AdSlotState(R.layout.ad_native_go_top).apply {
                            label = "admob"
                            // This layout also binds retryCount to a media view, which the banner
                            // states do not set.
                            retryCount = R.id.media_view
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }

                        val admobBinder = NativeViewBinder(admobState)

                        val appLovinState = AdSlotState(R.layout.ad_native_go_top).apply {
                            label = "applovin"
                            retryCount = R.id.media_view
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }

                        val appLovinBinder = NativeViewBinder(appLovinState)

                        val binders = arrayListOf(admobBinder, appLovinBinder)

                        val adConfig = AdManager.getAdConfig()
                        adConfig?.let {
                            it.nativeRenderer?.render(adContainer.context, nativeAd, adContainer, binders)
                        }
                        runCatching {
                            val adBuyButton =
                                adContainer.findViewById<TextView>(R.id.ad_button)
                            // Width depends on the ad just stored in autoHide.nativeAd. When
                            // AppUtils.isNonMetaAd is true, the button fills the parent and the
                            // flAdButton frame gets a pulse animator at scale 1.1, kept in
                            // progressAnimator. Otherwise the width is fixed at 163 dp.
                            if (adBuyButton != null) {
                                adBuyButton.text = "GO"
                                val layoutParams = adBuyButton.layoutParams
                                val currentAd = autoHide.nativeAd
                                if (currentAd != null && AppUtils.isNonMetaAd(currentAd)) {
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    // If flAdButton is absent, assigning the lookup to a non-null
                                    // FrameLayout throws; runCatching swallows it, skipping the
                                    // animator and the reassignment of layoutParams.
                                    val buttonFrame: FrameLayout = adContainer.findViewById(R.id.flAdButton)
                                    val animator = AppUtils.createPulseAnimator(buttonFrame, 1.1f)
                                    autoHide.progressAnimator = animator
                                    animator.start()
                                } else {
                                    layoutParams.width = SystemUtils.dpToPxInt(163)
                                }
                                // Reassigning layoutParams makes the view request a new layout so
                                // the changed width takes effect.
                                adBuyButton.layoutParams = layoutParams
                            }
                        }

                        adContainer.visibility = View.VISIBLE

                        // Only one onAdShown job is kept: an active earlier one is cancelled
                        // before the new launch.
                        autoHide.timeoutJob?.let { if (it.isActive) it.cancel() }
                        autoHide.timeoutJob = autoHide.viewModelScope.launch {
                            autoHide.onAdShown()
                        }
                    }

                    AdManager.showSlot(slotId)
                }
            }

            // Kind 4 checks no container; it hands the ad, which may be null, to the owner through
            // emitAdLoaded in a coroutine.
            4 -> {
                if (AdManager.isSlotReady(slotId) == true) {
                    val nativeAd = AdManager.getAdForSlot(slotId)
                    val bigAd = owner as NativeBigAdViewModel
                    bigAd.viewModelScope.launch {
                        bigAd.emitAdLoaded(nativeAd)
                    }
                }
            }

            5 -> {
                val unlock = owner as NativeUnlockViewModel
                val adContainer = unlock.containerRef?.get() ?: return
                if (AdManager.isSlotReady(slotId) == true) {
                    // Kind 5 calls onNativeAdLoaded only for a non-null ad.
                    AdManager.getAdForSlot(slotId)?.let { unlock.onNativeAdLoaded(it, adContainer) }
                }
            }

            6 -> {
                val themeDetail = owner as ThemeDetailNativeViewModel
                val adContainer = themeDetail.containerRef?.get() ?: return

                if (AdManager.isSlotReady(slotId) == true) {
                    val nativeAd = AdManager.getAdForSlot(slotId)
                    adContainer.removeAllViews()

                    // Same swap as the banner branch: execute() is called on the previously held
                    // ad before the new one is stored.
                    themeDetail.nativeAd?.execute()
                    themeDetail.nativeAd = nativeAd

                    if (nativeAd != null) {
                        // The owner's slotId picks layout and button text: "ThemeUnlockNative"
                        // gives ad_native_theme_detail with "Install", and any other slot gives
                        // ad_native_theme_two with "Apply".
                        if (themeDetail.slotId == "ThemeUnlockNative") {
                            val admobState = AdSlotState(R.layout.ad_native_theme_detail).apply {
                                label = "admob"
                                state = R.id.ad_button
                                maxRetries = R.id.ad_icon
                                count = R.id.ad_title
                                index = R.id.ad_desc
                            }

                            val admobBinder = NativeViewBinder(admobState)

                            val appLovinState = AdSlotState(R.layout.ad_native_theme_detail).apply {
                                label = "applovin"
                                state = R.id.ad_button
                                maxRetries = R.id.ad_icon
                                count = R.id.ad_title
                                index = R.id.ad_desc
                            }

                            val appLovinBinder = NativeViewBinder(appLovinState)

                            val binders = arrayListOf(admobBinder, appLovinBinder)

                            val adConfig = AdManager.getAdConfig()
                            adConfig?.let {
                                it.nativeRenderer?.render(adContainer.context, nativeAd, adContainer, binders)
                            }
                            runCatching {
                                val adBuyButton =
                                    adContainer.findViewById<TextView>(R.id.ad_button)
                                adBuyButton?.text = "Install"
                            }
                        } else {
                            val admobState = AdSlotState(R.layout.ad_native_theme_two).apply {
                                label = "admob"
                                state = R.id.ad_button
                                maxRetries = R.id.ad_icon
                                count = R.id.ad_title
                                index = R.id.ad_desc
                            }

                            val admobBinder = NativeViewBinder(admobState)

                            val appLovinState = AdSlotState(R.layout.ad_native_theme_two).apply {
                                label = "applovin"
                                state = R.id.ad_button
                                maxRetries = R.id.ad_icon
                                count = R.id.ad_title
                                index = R.id.ad_desc
                            }

                            val appLovinBinder = NativeViewBinder(appLovinState)

                            val binders = arrayListOf(admobBinder, appLovinBinder)

                            val adConfig = AdManager.getAdConfig()
                            adConfig?.let {
                                it.nativeRenderer?.render(adContainer.context, nativeAd, adContainer, binders)
                            }
                            runCatching {
                                val adBuyButton =
                                    adContainer.findViewById<TextView>(R.id.ad_button)
                                adBuyButton?.text = "Apply"
                            }
                        }
                        // emitNativeAdLoaded takes no arguments, so only the fact of the load is
                        // signalled.
                        themeDetail.viewModelScope.launch {
                            themeDetail.emitNativeAdLoaded()
                        }
                        adContainer.visibility = View.VISIBLE
                    }

                    // Unlike kind 7 and the else branch, the placement here is the fixed string
                    // "right_top", not a field of the owner.
                    AdManager.showSlotWithPlacement(slotId, "right_top")
                }
            }

            7 -> {
                val rightTop = owner as RightTopNativeAdViewModel
                val adContainer = rightTop.containerRef?.get() ?: return
                if (AdManager.isSlotReady(slotId) == true) {
                    // Kind 7 and the else branch render through the owner's showAd only for a
                    // non-null ad, but report the slot with the owner's placement either way.
                    AdManager.getAdForSlot(slotId)?.let { rightTop.showAd(it, adContainer) }
                    AdManager.showSlotWithPlacement(slotId, rightTop.placement)
                }
            }

            else -> {
                val setupResult = owner as SetupResultNativeAdViewModel
                val adContainer = setupResult.containerRef?.get() ?: return
                if (AdManager.isSlotReady(slotId) == true) {
                    AdManager.getAdForSlot(slotId)?.let { setupResult.showAd(it, adContainer) }
                    AdManager.showSlotWithPlacement(slotId, setupResult.placement)
                }
            }
        }
    }

    override fun onAdClicked2(slotId: String) {
        super.onAdClicked2(slotId)
        // Only kind 0 reacts to clicks, by reloading the slot into the banner's live container;
        // other kinds fall through the when and do nothing.
        when (kind) {
            0 -> {
                val banner = owner as BannerAdViewModel
                val adContainer = banner.containerRef?.get() ?: return
                banner.loadAd(slotId, adContainer)
            }
        }
    }

    override fun onAdFailed(slotId: String) {
        super.onAdFailed(slotId)
        when (kind) {
            0 -> {
                val banner = owner as BannerAdViewModel
                val adContainer = banner.containerRef?.get() ?: return
                // getAndIncrement returns the count before adding. With MAX_ATTEMPTS at 3,
                // failures that see 0, 1 and 2 retry, and the fourth, seeing 3, hides the
                // container.
                if (banner.attemptCounter.getAndIncrement() < banner.MAX_ATTEMPTS) {
                    banner.loadAd(slotId, adContainer)
                } else {
                    adContainer.visibility = View.GONE
                }
            }

            1 -> {
                val introduce = owner as IntroduceAdViewModel
                // Kinds 1 and 5 do not retry; they only signal failure, and only while the
                // container is still alive.
                if (introduce.containerRef?.get() != null) {
                    introduce.viewModelScope.launch {
                        introduce.AdFailedToLoadCoroutine()
                    }
                }
            }

            2 -> {
                val darkBolder = owner as NativeAdDarkBolderViewModel
                val adContainer = darkBolder.containerRef?.get() ?: return
                // Fixed limit of 3: failures seeing 0, 1 and 2 reload with the container's
                // context, and the next one calls onAdFailedToLoadEmit.
                if (darkBolder.loadCounter.getAndIncrement() < 3) {
                    val context = adContainer.context
                    darkBolder.loadAd(context, slotId, adContainer)
                } else {
                    darkBolder.onAdFailedToLoadEmit()
                }
            }

            3 -> {
                val autoHide = owner as AutoHideAdViewModel
                val adContainer = autoHide.containerRef?.get() ?: return
                // Same pattern as kind 0, but bounded by the owner's maxAttempts.
                if (autoHide.attemptCounter.getAndIncrement() < autoHide.maxAttempts) {
                    autoHide.loadAd(slotId, adContainer)
                } else {
                    adContainer.visibility = View.GONE
                }
            }

            4 -> {
                val bigAd = owner as NativeBigAdViewModel
                if (bigAd.containerRef?.get() != null) {
                    // A retry needs only a live container. loadNewNativeAdTask (an errorFlow
                    // signal) is launched in the view model's scope rather than loadAd being
                    // called directly.
                    if (bigAd.attemptCounter.getAndIncrement() < 3) {
                        bigAd.viewModelScope.launch {
                            bigAd.loadNewNativeAdTask()
                        }
                    } else {
                        bigAd.viewModelScope.launch {
                            bigAd.emitAdFailed()
                        }
                    }
                }
            }

            5 -> {
                val unlock = owner as NativeUnlockViewModel
                if (unlock.containerRef?.get() != null) {
                    unlock.viewModelScope.launch {
                        unlock.emitAdFailed()
                    }
                }
            }

            6 -> {
                val themeDetail = owner as ThemeDetailNativeViewModel
                // Kind 6 emits failure without checking whether its container is still alive.
                themeDetail.viewModelScope.launch {
                    themeDetail.emitAdFailedToLoad()
                }
            }

            7 -> {
                val rightTop = owner as RightTopNativeAdViewModel
                val adContainer = rightTop.containerRef?.get() ?: return
                // Three retries counted by requestCount, then the container is hidden.
                if (rightTop.requestCount.getAndIncrement() < 3) {
                    rightTop.loadAd(slotId, adContainer)
                } else {
                    adContainer.visibility = View.GONE
                }
            }

            else -> {
                // This branch never retries; it hides the container if it is still reachable.
                val adContainer = (owner as SetupResultNativeAdViewModel).containerRef?.get()
                adContainer?.visibility = View.GONE
            }
        }
    }
}
