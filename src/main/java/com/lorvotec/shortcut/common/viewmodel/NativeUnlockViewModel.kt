/*
 * Keeps one native ad for an unlock screen and renders it into a container with the ad_detail_test
 * layout. It reports results as integers on adEvents: 1 after a render, and 0 after a hide or a
 * failure. initAdResource either re-renders the held ad or requests the given slot with adListener
 * as the callback target, and reloadAdResource forces a new request. An ad that is replaced or
 * dropped gets execute() before its reference is cleared.
 */
package com.lorvotec.shortcut.common.viewmodel

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import ads.fetch.AdTask
import ads.fetch.AdSlotState
import ads.fetch.NativeViewBinder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class NativeUnlockViewModel : ViewModel() {

    var nativeAd: AdTask? = null

    var containerRef: WeakReference<FrameLayout>? = null

    /**
     * A private mutable flow is exposed read-only. It has no replay, so only collectors active at
     * emit time receive each event.
     */
    private val _adEvents = MutableSharedFlow<Int>()
    val adEvents: SharedFlow<Int> get() = _adEvents
    val adListener = AdEventHandler(this, 5)

    /**
     * Calls execute() on the held ad and drops it when the ViewModel is cleared.
     */
    override fun onCleared() {
        nativeAd?.execute()
        nativeAd = null
    }

    /**
     * Unlike hideNativeAd in NativeBigAdViewModel, the container here is non-null, and it is
     * always emptied before the held ad is dropped.
     */
    fun hideNativeAd(adContainer: FrameLayout) {
        adContainer.removeAllViews()
        nativeAd?.execute()
        nativeAd = null

        viewModelScope.launch {
            _adEvents.emit(0)
        }
    }

    /**
     * A different ad replaces the held one after execute() is called on it, while the same ad is
     * only redrawn. After the swap the field holds the non-null argument, so rendering follows.
     */
    fun onNativeAdLoaded(nativeAd: AdTask, adContainer: FrameLayout) {
        adContainer.removeAllViews()
        if (this.nativeAd != nativeAd) {
            this.nativeAd?.execute()
            this.nativeAd = nativeAd
        }
        this.nativeAd?.let {
            val viewBinders = arrayListOf(
                AdSlotState(R.layout.ad_detail_test).apply {
                    label = "admob"
                    this.state = R.id.ad_button
                    maxRetries = R.id.ad_icon
                    count = R.id.ad_title
                    index = R.id.ad_desc
                }.let(::NativeViewBinder),
                AdSlotState(R.layout.ad_detail_test).apply {
                    label = "applovin"
                    state = R.id.ad_button
                    maxRetries = R.id.ad_icon
                    count = R.id.ad_title
                    index = R.id.ad_desc
                }.let(::NativeViewBinder)
            )

            // Nothing is drawn when the config or its renderer is null, yet event 1 is still
            // emitted and the container is still made visible.
            AdManager.getAdConfig()?.nativeRenderer?.render(
                adContainer.context,
                it,
                adContainer,
                viewBinders
            )

            // Only the button text changes here. Errors are swallowed so that an unexpected view
            // does not stop the emit that follows.
            try {
                adContainer.findViewById<TextView>(R.id.ad_button)?.apply {
                    text = "Apply"
                }
            } catch (_: Throwable) {

            }

            viewModelScope.launch {
                _adEvents.emit(1)
            }

            adContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Renders the held ad into adContainer, or requests slotId; adListener renders it once loaded.
     */
    fun initAdResource(slotId: String, adContainer: FrameLayout) {
        // The container is stored on both paths, whether the held ad is re-rendered or a new slot
        // is requested.
        containerRef = WeakReference(adContainer)
        val held = nativeAd
        if (held != null) {
            onNativeAdLoaded(held, adContainer)
            return
        }
        AdManager.showSlotWithListener(slotId, ads.AdCallbackRouter(adListener))
    }

    // Drops the held ad (already clicked) and requests a fresh one.
    fun reloadAdResource(slotId: String, adContainer: FrameLayout) {
        // Without this drop, initAdResource would find the held ad and redraw it instead of
        // requesting a new one.
        nativeAd?.execute()
        nativeAd = null
        initAdResource(slotId, adContainer)
    }

    // Failure and hide both emit 0, so collectors cannot tell them apart.
    suspend fun emitAdFailed()
    {
        _adEvents.emit(0)
    }
}
