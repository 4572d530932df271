package com.lorvotec.shortcut.common.viewmodel

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdCallbackRouter
import ads.fetch.AdSlotState
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

class NativeAdDarkBolderViewModel : ViewModel() {
    val loadStateFlow = MutableSharedFlow<Boolean>()
    val loadCounter = AtomicInteger(0)
    private var nativeAd: AdTask? = null
    var containerRef: WeakReference<FrameLayout>? = null

    val loadListener = AdEventHandler(this, 2)

    fun loadAd(context: Context, slotId: String, adContainer: FrameLayout) {
        // Subscribers get the container emptied instead of an ad, and no request is made.
        if (SubscribeManager.isSubscribed()) {
            hideNativeAd(adContainer)
            return
        }
        if (nativeAd != null) {
            // An ad that is already held is re-rendered into the new container without a new
            // request.
            containerRef = WeakReference(adContainer)
            onNativeAdLoaded(nativeAd, adContainer)
            return
        }
        containerRef = WeakReference(adContainer)
        // Otherwise the slot is requested at "right_top". Results come back through loadListener,
        // the AdEventHandler built with 2.
        AdManager.showSlotWithPlacementAndListener(slotId, "right_top", AdCallbackRouter(loadListener))
    }

    override fun onCleared() {
        super.onCleared()
        nativeAd?.execute()
        nativeAd = null
    }

    /** Releases the held ad, if any. */
    fun hideNativeAd() {
        nativeAd?.execute()
        nativeAd = null
    }

    fun hideNativeAd(adContainer: FrameLayout) {
        adContainer.removeAllViews()
        if (nativeAd != null) {
            nativeAd?.execute()
            nativeAd = null
        }
        hideNativeAd()
    }

    fun onNativeAdLoaded(nativeAd: AdTask?, adContainer: FrameLayout) {
        adContainer.removeAllViews()
        // Only a different ad replaces and executes the old one. The same instance is kept for
        // re-rendering.
        if (this.nativeAd != nativeAd) {
            this.nativeAd?.execute()
            this.nativeAd = nativeAd
        }
        // A null argument releases the current ad and stops here with the container left empty.
        val ad = this@NativeAdDarkBolderViewModel.nativeAd ?: return

        val admobConfig = AdSlotState(R.layout.ad_native_dark_182dp).apply {
            label = "admob"
            state = R.id.ad_button
            maxRetries = R.id.ad_icon
            count = R.id.ad_title
            index = R.id.ad_desc
        }
        val admobBinder = NativeViewBinder(admobConfig)

        val applovinConfig = AdSlotState(R.layout.ad_native_dark_182dp).apply {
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
        // With no ad config or renderer, nothing is drawn, yet the container is still shown below.
        adContent?.render(adContainer.context, ad, adContainer, binders)

        // Sets the button text to "Start". Errors are swallowed, so rendering still completes.
        try {
            adContainer.findViewById<TextView>(R.id.ad_button)?.text =
                "Start"
        } catch (e: Throwable) {
        }
        onNativeAdLoadedEmit()
        adContainer.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Static entry point that forwards straight to the instance loadAd.
         */
        fun loadAd(viewModel: NativeAdDarkBolderViewModel, context: Context, slotId: String, adContainer: FrameLayout) {
            viewModel.loadAd(context, slotId, adContainer)
        }
    }
}
