/*
 * Requests a native ad for the theme big preview page from the slot "ThemeBigPreviewPageNative",
 * giving AdManager a listener built with this view model and 3. No code here renders an ad; it
 * only requests one or hides it. When hiding, refreshing or being cleared, it calls execute() on
 * currentAd before dropping it. adEvents is sent false on hiding.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

import ads.AdCallbackRouter
import android.content.Context
import android.net.ConnectivityManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.widget.AdViewLayout
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ads.fetch.AdTask

class ThemePreviewAdViewModel : ViewModel() {

    val adEvents = MutableSharedFlow<Any>()
    private val adCollector = ThemeAdListener(this, 3)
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
        // Unlike refreshNativeAd, a held ad is neither reused nor dropped here; the slot is simply
        // requested again.
        adContainerRef = WeakReference(adContainer)
        AdManager.showSlotWithPlacementAndListener("ThemeBigPreviewPageNative", "right_top", AdCallbackRouter(adCollector))
    }

    /**
     * The AdViewLayout is passed on to hideNativeAd, so it must be a FrameLayout.
     */
    fun refreshNativeAd(adContainer: AdViewLayout) {
        if (SubscribeManager.isSubscribed()) {
            hideNativeAd(adContainer = adContainer)
            return
        }
        // Without a main activity the refresh stops and the container keeps its content.
        val context = ActivityTracker.getMainActivity() ?: return
        val hasNetWork = try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo?.isConnected
        } catch (e: Exception) {
            null
        }
        // The ad is hidden only when connectivity is not confirmed and the slot is not reported
        // ready; otherwise the container is emptied and a new request follows.
        if (hasNetWork != true) {
            if (AdManager.isSlotReady("ThemeBigPreviewPageNative") != true) {
                hideNativeAd(adContainer = adContainer)
                return
            }
        }
        adContainer.removeAllViews()
        currentAd?.execute()
        currentAd = null
        adContainerRef = WeakReference(adContainer)
        AdManager.showSlotWithPlacementAndListener("ThemeBigPreviewPageNative", "right_top", AdCallbackRouter(adCollector))
    }

    private fun hideNativeAd(adContainer: FrameLayout) {
        adContainer.removeAllViews()
        currentAd?.execute()
        currentAd = null
        viewModelScope.launch {
            adEvents.emit(false)
        }
    }
}
