package com.lorvotec.shortcut.common.viewmodel

import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.fetch.AdTask
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import ads.AdCallbackRouter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * 主题详情页原生广告 ViewModel
 */
class ThemeDetailNativeViewModel : ViewModel() {

    var nativeAd: AdTask? = null

    var containerRef: WeakReference<FrameLayout>? = null

    var slotId: String? = null

    /**
     * Replay 0: events reach only collectors active at emit time.
     */
    internal val _adEvents = MutableSharedFlow<Int>(0)
    val adEvents: SharedFlow<Int> get() = _adEvents
    val adListener = AdEventHandler(this, 6)

    override fun onCleared() {
        nativeAd?.execute()
        nativeAd = null
    }

    /**
     * Emits 0 after clearing, but leaves the container's visibility unchanged.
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
     * No held task is reused here, so each call requests the slot again unless the user is
     * subscribed.
     */
    fun loadAd(slotId: String, adContainer: FrameLayout) {
        if (SubscribeManager.isSubscribed()) {
            hideNativeAd(adContainer)
            return
        }

        this.slotId = slotId

        containerRef = WeakReference(adContainer)

        AdManager.showSlotWithPlacementAndListener(slotId, "right_top", AdCallbackRouter(adListener))
    }
}
