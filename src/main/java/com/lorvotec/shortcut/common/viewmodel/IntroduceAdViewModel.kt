package com.lorvotec.shortcut.common.viewmodel

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.fetch.AdSlotState
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import ads.AdCallbackRouter
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class IntroduceAdViewModel : ViewModel() {
    val loadState = MutableSharedFlow<Boolean>()
    private var nativeAd: AdTask? = null
    var containerRef: WeakReference<FrameLayout>? = null

    val adRefreshTask = AdEventHandler(this, 1)

    /**
     * Shows the held ad in [adContainer] again, or else requests [slotId] at [placement]; results
     * come back through adRefreshTask. Subscribers get the container emptied instead.
     */
    fun loadAd(slotId: String, adContainer: FrameLayout, placement: String) {
        if (SubscribeManager.isSubscribed()) {
            hideNativeAd(adContainer)
            return
        }
        containerRef = WeakReference(adContainer)
        if (nativeAd != null) {
            onNativeAdLoaded(nativeAd, adContainer)
            return
        }
        AdManager.showSlotWithPlacementAndListener(slotId, placement, AdCallbackRouter(adRefreshTask))
    }

    /**
     * Releases the held ad once and drops the reference, so a later hide cannot execute it again.
     */
    override fun onCleared() {
        super.onCleared()
        nativeAd?.execute()
        nativeAd = null
    }

    /**
     * Empties the container and releases any held ad before hideNativeAdTask runs. This also works
     * when no ad is held.
     */
    fun hideNativeAd(adContainer: FrameLayout) {
        adContainer.removeAllViews()
        if (nativeAd != null) {
            nativeAd?.execute()
            nativeAd = null
        }
        viewModelScope.launch {
            HideNativeAdCoroutine()
        }
    }

    fun onNativeAdLoaded(nativeAd: AdTask?, adContainer: FrameLayout) {
        adContainer.removeAllViews()
        // A different ad replaces and executes the old one. The same instance is kept, so it can
        // be re-rendered into another container.
        if (this.nativeAd != nativeAd) {
            this.nativeAd?.execute()
            this.nativeAd = nativeAd
        }

        // Passing null releases the current ad and returns here, leaving the container empty and
        // its visibility unchanged.
        val ad = this@IntroduceAdViewModel.nativeAd ?: return
        // Both binders share one layout and the same view ids. Only the label differs.
        val admobConfig = AdSlotState(R.layout.ad_native_dark_142dp).apply {
            label = "admob"
            state = R.id.ad_button
            maxRetries = R.id.ad_icon
            count = R.id.ad_title
            index = R.id.ad_desc
        }
        val admobBinder = NativeViewBinder(admobConfig)
        val applovinConfig = AdSlotState(R.layout.ad_native_dark_142dp).apply {
            label = "applovin"
            state = R.id.ad_button
            maxRetries = R.id.ad_icon
            count = R.id.ad_title
            index = R.id.ad_desc
        }
        val applovinBinder = NativeViewBinder(applovinConfig)
        val binders = mutableListOf<NativeViewBinder>(admobBinder, applovinBinder)
        val adConfig = AdManager.getAdConfig()
        val adContent = adConfig?.nativeRenderer

        // If getAdConfig or nativeRenderer is null, nothing is rendered, but the container is
        // still made visible below.
        adContent?.render(adContainer.context, ad, adContainer, binders)
        // Relabelling the button is best effort. A missing view is skipped and any thrown error is
        // ignored.
        try {
            adContainer.findViewById<TextView>(R.id.ad_button)?.text =
                "Enter"
        } catch (e: Throwable) {
        }
        viewModelScope.launch {
            NativeAdLoadedCoroutine()
        }
        adContainer.visibility = View.VISIBLE
    }
}
