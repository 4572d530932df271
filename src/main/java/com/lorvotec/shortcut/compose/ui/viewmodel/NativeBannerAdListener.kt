/*
 * Turns load results for the view model's slot into what the container shows. When a load fails,
 * it reloads until the retry limit is reached and then hides the container. When a load succeeds,
 * it walks the slot's configured units against the registered networks. It renders the first ready
 * native or banner ad into the stored container. For a native ad it also pulses the call-to-action
 * button and schedules a refresh signal. It then preloads the next ad for the slot with a null
 * listener.
 */
package com.lorvotec.shortcut.compose.ui.viewmodel

import android.view.View
import android.widget.TextView
import adcallback.AdListener2
import ads.fetch.NativeViewBinder
import ads.fetch.AdSlotState
import androidx.lifecycle.viewModelScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.AppUtils
import com.synovik.mediation.banner.AdmBannerSize
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NativeBannerAdListener(
    private val viewModel: AutoRefreshNativeBannerAdViewModel
) : AdListener2() {
    override fun onAdFailed(unitId: String) {
        super.onAdFailed(unitId)
        viewModel.adContainer?.let { container ->
            val currentCount = viewModel.retryCount.getAndIncrement()
            if (currentCount < viewModel.maxRetries) {
                // loadAd checks the subscription and the activity again, so a retry can end
                // without any request.
                viewModel.loadAd(container)
            } else {
                container.visibility = View.GONE
                viewModel._visibilityState.value = false
            }
        }
    }

    override fun onAdLoaded2(unitId: String) {
        super.onAdLoaded2(unitId)

        viewModel.adContainer?.let { container ->
            val isLoaded = AdManager.getAdConfig()?.bannerLoaders?.loaderFor(unitId)?.isReady(unitId)
            if (isLoaded == true) {
                val slotId = viewModel.slotId
                val loaderRegistry = AdManager.getAdConfig()
                // Show the first ready native or banner ad of the slot
                run show@{
                    if (loaderRegistry == null) return@show
                    // Only the visibility LiveData is cleared here; the container's own visibility
                    // is left as it was.
                    fun onShowFailed() {
                        viewModel._visibilityState.value = false
                    }

                    val slotCache = loaderRegistry.slotCache
                    val initialized = slotCache.isReady
                    val adapterRegistry = loaderRegistry.option
                    // Showing requires a ready slot cache and a non-null option that is not
                    // disabled.
                    if (!initialized || adapterRegistry == null || adapterRegistry.isDisabled) {
                        onShowFailed()
                        return@show
                    }
                    val slot = slotCache.getSlot(slotId)
                    if (slot == null) {
                        onShowFailed()
                        return@show
                    }
                    // isNullOrEmpty also rejects a null unit list.
                    if (slot.slotUnits.isNullOrEmpty()) {
                        onShowFailed()
                        return@show
                    }
                    if (adapterRegistry.networks.isEmpty()) {
                        onShowFailed()
                        return@show
                    }
                    val slotUnits = slot.slotUnits
                    if (slotUnits != null) {
                        val adapters = adapterRegistry.networks
                        // The outer loop is over units, so unit order outranks network order. The
                        // first unit that has a supporting network with a ready ad wins.
                        for (unit in slotUnits) {
                            for (adapter in adapters) {
                                if (!adapter.supports(unit.adSource)) continue
                                // Once a native unit reports ready, this branch returns even if
                                // getNativeAd gives null, and it reports not visible without
                                // trying later units.
                                if (unit.adtype == "NATIVE" && adapter.isNativeReady(slotId, unit.unitId)) {
                                    val nativeAd = adapter.getNativeAd(slotId, unit.unitId)
                                    if (nativeAd != null) {
                                        container.removeAllViews()
                                        // Release must come before the assignment below, because
                                        // releaseAd calls execute on whatever nativeAd holds at
                                        // that moment.
                                        viewModel.releaseAd()
                                        viewModel.nativeAd = nativeAd
                                        // Both binders use the same layout and view IDs and differ
                                        // only in label; the renderer receives the two of them.
                                        val admobBuilder = AdSlotState(R.layout.ad_native_banner_admob_new).apply {
                                            label = "admob"
                                            state = R.id.ad_button
                                            maxRetries = R.id.ad_icon
                                            count = R.id.ad_title
                                            index = R.id.ad_desc
                                        }
                                        val admobBinder = NativeViewBinder(admobBuilder)
                                        val applovinBuilder = AdSlotState(R.layout.ad_native_banner_admob_new).apply {
                                            label = "applovin"
                                            state = R.id.ad_button
                                            maxRetries = R.id.ad_icon
                                            count = R.id.ad_title
                                            index = R.id.ad_desc
                                        }
                                        val binders = arrayListOf(admobBinder, NativeViewBinder(applovinBuilder))
                                        AdManager.getAdConfig()?.nativeRenderer?.render(container.context, nativeAd, container, binders)
                                        // runCatching keeps a failure while finding or animating
                                        // the button from skipping the visibility and refresh
                                        // steps below.
                                        runCatching {
                                            container.findViewById<TextView>(R.id.ad_button)
                                                ?.let { ctaView ->
                                                    ctaView.text = "GO"
                                                    val ad = viewModel.nativeAd
                                                    // The pulse, scaled to 1.1f, is only added for ads
                                                    // that AppUtils.isNonMetaAd accepts.
                                                    if (ad != null && AppUtils.isNonMetaAd(ad)) {
                                                        viewModel.animator = AppUtils.createPulseAnimator(ctaView, 1.1f)
                                                        viewModel.animator?.start()
                                                    }
                                                }
                                        }
                                        if (viewModel.running) {
                                            container.visibility = View.VISIBLE
                                        } else {
                                            container.visibility = View.GONE
                                        }
                                        // Any earlier timer is cancelled so that only one refresh
                                        // job exists per view model.
                                        viewModel.refreshJob?.takeIf { it.isActive }?.cancel()
                                        viewModel._visibilityState.value = viewModel.running
                                        // Example: after 60000 ms, if running is true,
                                        // loadingState gets true once and the loop ends. Otherwise
                                        // running is checked again every 10000 ms. The job lives
                                        // in viewModelScope, so clearing the view model cancels
                                        // it.
                                        viewModel.refreshJob = viewModel.viewModelScope.launch {
                                            delay(viewModel.refreshIntervalMillis)
                                            while (true) {
                                                if (viewModel.running) {
                                                    // Signal a refresh once the ad may run
                                                    viewModel._loadingState.value = true
                                                    break
                                                }
                                                delay(viewModel.refreshIntervalMillis / 6)
                                            }
                                        }
                                    }
                                    viewModel._visibilityState.value = nativeAd != null
                                    return@show
                                }
                                if (unit.adtype == "BANNER" && adapter.isBannerReady(slotId, unit.unitId)) {
                                    val bannerAd = adapter.getBanner(slotId, unit.unitId)
                                    if (bannerAd != null) {
                                        container.removeAllViews()
                                        viewModel.releaseAd()
                                        // Banners get no refresh timer; any pending one from a
                                        // native ad is cancelled and dropped.
                                        viewModel.refreshJob?.takeIf { it.isActive }?.cancel()
                                        viewModel.refreshJob = null
                                        // The banner is rendered by the first network that owns
                                        // it; if none does, the container is left empty.
                                        val context = container.context
                                        adapters.firstOrNull { it.isOwnBanner(bannerAd) }
                                            ?.showBanner(context, bannerAd, container)
                                        // When running is false, the container keeps whatever
                                        // visibility it already had.
                                        if (viewModel.running) {
                                            container.visibility = View.VISIBLE
                                        }
                                    }
                                    viewModel._visibilityState.value = bannerAd != null
                                    return@show
                                }
                            }
                        }
                    }
                    // Reached when no unit and network pair had a ready ad.
                    onShowFailed()
                }
                // Preload the next ad for the slot
                ActivityTracker.getMainActivity()?.let { context ->
                    AdManager.getAdConfig()?.bannerLoaders?.loaderFor(slotId)?.load(
                        context,
                        slotId,
                        AdmBannerSize.small,
                        null
                    )
                }
            }
        }
    }
}
