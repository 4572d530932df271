/*
 * Shows a native ad from the slot "DownloadPreviewPop" in the theme pre-download popup. Load and
 * refresh requests go to AdManager with a listener wrapped in AdCallbackRouter. onNativeAdLoaded
 * renders a delivered AdTask with a layout chosen by remote config, then restyles its button.
 * currentAd holds one ad at a time, and any path that replaces or drops it calls execute() on the
 * old one first. adEvents reports true when an ad is shown and false when it is hidden.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

import ads.AdCallbackRouter
import android.content.Context
import android.net.ConnectivityManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ads.fetch.AdSlotState
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import remoteconfig.RemoteConfig

class ThemePreDownloadAdViewModel : ViewModel() {

    /**
     * Created with no replay or buffer, so each emit waits for the current collectors, and a value
     * sent while nobody collects is lost.
     */
    val adEvents = MutableSharedFlow<Any>()
    private val adCollector = ThemeAdListener(this, 2)
    var currentAd: AdTask? = null
    var adContainerRef: WeakReference<FrameLayout>? = null

    override fun onCleared() {
        currentAd?.execute()
        currentAd = null
    }

    fun loadNativeAd(slotId: String, adContainer: FrameLayout) {
        if (SubscribeManager.isSubscribed()) {
            hideNativeAd(adContainer = adContainer)
            return
        }
        // A held ad is rendered into the given container again instead of requesting a new one, so
        // loadNativeAd never replaces it.
        val existingAd = currentAd
        if (existingAd != null) {
            adContainerRef = WeakReference(adContainer)
            onNativeAdLoaded(existingAd, adContainer)
            return
        }

        adContainerRef = WeakReference(adContainer)
        AdManager.showSlotWithPlacementAndListener(
            "DownloadPreviewPop", "right_top", AdCallbackRouter(adCollector)
        )
    }

    fun refreshNativeAd(adContainer: FrameLayout) {
        if (SubscribeManager.isSubscribed()) {
            hideNativeAd(adContainer = adContainer)
            return
        }
        val context = ActivityTracker.getMainActivity() ?: return
        // This is null when no network is active or the lookup throws; only a definite true counts
        // as online.
        val hasNetWork = try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo?.isConnected
        } catch (e: Exception) {
            null
        }
        // Offline or unknown connectivity still leads to a request if the slot reports ready (null
        // counts as not ready). For example, with no network and a ready slot, the old ad is
        // dropped and the slot is shown again.
        if (hasNetWork != true) {
            if (AdManager.isSlotReady("DownloadPreviewPop") != true) {
                hideNativeAd(adContainer = adContainer)
                return
            }
        }
        // Unlike loadNativeAd, a refresh always drops the held ad, so the next delivered ad
        // replaces it.
        adContainer.removeAllViews()
        // 请求新广告
        currentAd?.execute()
        currentAd = null
        adContainerRef = WeakReference(adContainer)
        AdManager.showSlotWithPlacementAndListener(
            "DownloadPreviewPop", "right_top", AdCallbackRouter(adCollector)
        )
    }

    fun hideNativeAd(adContainer: FrameLayout) {
        adContainer.removeAllViews()
        currentAd?.execute()
        currentAd = null
        viewModelScope.launch {
            adEvents.emit(false)
        }
    }

    fun onNativeAdLoaded(ad: AdTask, container: FrameLayout) {
        container.removeAllViews()
        // Passing the ad already held keeps it without calling execute(); a different ad causes
        // the old one to be executed and then replaced.
        if (currentAd != ad) {
            currentAd?.execute()
            currentAd = ad
        }
        val layoutId = if (RemoteConfigs.getThemeDownloadType() == "0" || RemoteConfigs.getThemeDownloadType() == "1") {
            R.layout.ad_theme_preview_download
        } else {
            R.layout.ad_theme_preview_three
        }
        val loadedAd = currentAd ?: return
        // Both binders share the same layout and view ids and differ only in label; the ids go
        // into the fields state, maxRetries, count and index.
        val bind = AdSlotState(layoutId).apply {
            label = "admob"
            state = R.id.ad_button
            maxRetries = R.id.ad_icon
            count = R.id.ad_title
            index = R.id.ad_desc
        }
        val bind2 = AdSlotState(layoutId).apply {
            label = "applovin"
            state = R.id.ad_button
            maxRetries = R.id.ad_icon
            count = R.id.ad_title
            index = R.id.ad_desc
        }
        val binders = arrayListOf(
            NativeViewBinder(bind),
            NativeViewBinder(bind2)
        )

        // With no ad config or no renderer the render is skipped, but the button styling, the true
        // event and the visibility change below still run.
        AdManager.getAdConfig()?.nativeRenderer?.render(
            container.context,
            loadedAd,
            container,
            binders
        )
        try {
            val adButton = container.findViewById<AppCompatButton>(R.id.ad_button)
            if (adButton != null) {
                adButton.text = "Apply"
                // A non-empty cached colour type wins; otherwise remote config is read with the
                // default "0" and cached for later loads. Only "1" sets the gradient background.
                val fetchPreviewPageColorType = RemoteConfigs.previewButtonColorCache.takeIf { it.isNotEmpty() }
                    ?: RemoteConfig.getString("theme_download_adcolor", "0").also { RemoteConfigs.previewButtonColorCache = it }

                if (fetchPreviewPageColorType == "1") {
                    adButton.setBackgroundResource(R.drawable.bg_button_gradient_ad_200dp)
                }
            }
        } catch (e: Throwable) {
            // 按钮样式失败不影响广告展示
        }
        viewModelScope.launch {
            adEvents.emit(true)
        }
        container.isVisible = true
    }
}
