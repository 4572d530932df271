/*
 * Keeps the native ad shown on the theme download screen and reports its changes on adEvents. When
 * a slot loads, the variant 1 listener calls showNativeAd, which swaps currentAd, renders it into
 * the container and emits a loaded event. hideNativeAd and onCleared call execute() on the ad and
 * drop it. The listener ignores loads and failures while adContainerRef is null or cleared.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.fetch.AdSlotState
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ThemeDownloadAdViewModel : ViewModel() {

    var currentAd: AdTask? = null
    var adContainerRef: WeakReference<FrameLayout>? = null
    /**
     * With no replay or buffer, an emit with no collector returns at once and the event is lost;
     * with collectors, emit suspends until each has taken the event.
     */
    val adEvents = MutableSharedFlow<Any>()
    /**
     * Variant 1 makes the listener cast its view model back to this class.
     */
    val adListener = ThemeAdListener(this, 1)
    public override fun onCleared() {
        currentAd?.execute()
        currentAd = null
    }

    fun hideNativeAd(adContainer: FrameLayout) {
        adContainer.removeAllViews()
        currentAd?.execute()
        currentAd = null
        viewModelScope.launch {
            hideNativeAdEmit()
        }
    }

    fun showNativeAd(ad: AdTask?, adContainer: FrameLayout) {
        adContainer.removeAllViews()
        // Passing the same ad keeps it. Passing null runs execute() on the current ad and clears
        // it, so nothing is rendered or emitted.
        if (currentAd != ad) {
            currentAd?.execute()
            currentAd = ad
        }
        currentAd?.let {
            val deps = listOf(
                NativeViewBinder(AdSlotState(R.layout.ad_theme_download_native).apply {
                    label = "admob"
                    state = R.id.ad_button
                    maxRetries = R.id.ad_icon
                    count = R.id.ad_title
                    index = R.id.ad_desc
                }),
                NativeViewBinder(AdSlotState(R.layout.ad_theme_download_native).apply {
                    label = "applovin"
                    state = R.id.ad_button
                    maxRetries = R.id.ad_icon
                    count = R.id.ad_title
                    index = R.id.ad_desc
                })
            )
            AdManager.getAdConfig()?.nativeRenderer?.render(
                adContainer.context,
                it,
                adContainer,
                ArrayList(deps)
            )

            runCatching {
                adContainer.findViewById<TextView>(R.id.ad_button)
                    ?.text = "Apply"
            }
            viewModelScope.launch {
                nativeAdLoadedEmit()
            }
            // The container is made visible only after a non-null ad; hideNativeAd leaves its
            // visibility as it is.
            adContainer.visibility = View.VISIBLE
        }
    }
}
