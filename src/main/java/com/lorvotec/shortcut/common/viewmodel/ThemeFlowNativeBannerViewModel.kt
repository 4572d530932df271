package com.lorvotec.shortcut.common.viewmodel

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.activity.AdCallbackWrapper
import com.lorvotec.shortcut.app.themes.fragment.ThemeListInitializer
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import ads.fetch.AdSlotState
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder

/**
 * Runs callbacks once the "ThemeFlowNativebanner" slot is ready, and renders its ad. Requests are
 * throttled through lastRequestTime.
 */
class ThemeFlowNativeBannerViewModel : ViewModel() {
    var nativeAd: AdTask? = null
    val slotId = "ThemeFlowNativebanner"
    var lastRequestTime = 0L
    var visible: Boolean = true

    override fun onCleared() {
        nativeAd?.execute()
    }

    fun runWhenAdAllowed(callback: (() -> Unit)?) {
        // A ready slot runs the callback at once, with no request and no change to
        // lastRequestTime.
        if (AdManager.isSlotReady(slotId) == true) {
            callback?.invoke()
            return
        }

        // Throttle window in milliseconds: 8000 when the remote value is "0", otherwise 1000.
        val adTime = if (RemoteConfigs.getIconColumnsOptimization() == "0") 8000 else 1000

        // Inside the window the call is dropped and the callback never runs. For example, with a
        // last request at 10_000 and a window of 1000, calls before 11_000 are ignored.
        if (System.currentTimeMillis() - lastRequestTime < adTime) return

        // Set before the request, so a request that fails still blocks retries for the whole
        // window.
        lastRequestTime = System.currentTimeMillis()

        AdManager.showSlotWithListener(
            slotId, AdCallbackWrapper(12, this, callback)
        )
    }

    /**
     * Same gate as runWhenAdAllowed, but always with the 8000 ms window and wrapper code 13.
     */
    fun runWhenAdAllowedDefault(callback: ThemeListInitializer?) {
        if (AdManager.isSlotReady(slotId) == true) {
            callback?.invoke()
            return
        }

        if (System.currentTimeMillis() - lastRequestTime < 8000) return

        lastRequestTime = System.currentTimeMillis()

        AdManager.showSlotWithListener(
            slotId, AdCallbackWrapper(13, this, callback)
        )
    }

    fun showAd(ad: AdTask?, adContainer: FrameLayout) {
        // A finishing or destroyed activity is skipped. A context that is not an Activity is not
        // checked.
        val activityContext = adContainer.context as? Activity
        if (activityContext != null && (activityContext.isFinishing || activityContext.isDestroyed)) {
            return
        }
        // The container is cleared even when ad is null, which leaves it empty with its visibility
        // unchanged.
        adContainer.removeAllViews()
        ad?.let {
            try {
                // Stored before rendering, so onCleared() still reaches it if rendering throws.
                nativeAd = it
                val viewBinders = arrayListOf<NativeViewBinder>(
                    AdSlotState(R.layout.ad_list_native_banner).apply {
                        label = "admob"
                        state = R.id.ad_button
                        maxRetries = R.id.ad_icon
                        count = R.id.ad_title
                        index = R.id.ad_desc
                    }.let(::NativeViewBinder),
                    AdSlotState(R.layout.ad_list_native_banner).apply {
                        label = "applovin"
                        state = R.id.ad_button
                        maxRetries = R.id.ad_icon
                        count = R.id.ad_title
                        index = R.id.ad_desc
                    }.let(::NativeViewBinder)
                )

                AdManager.getAdConfig()?.nativeRenderer?.render(
                    adContainer.context,
                    it,
                    adContainer,
                    viewBinders
                )

                adContainer.findViewById<TextView>(R.id.ad_button)?.apply {
                    text = "GO"
                }

                // Visibility follows visible only after a render that did not throw. Otherwise it
                // stays as it was.
                if (visible) {
                    adContainer.visibility = View.VISIBLE
                } else {
                    adContainer.visibility = View.GONE
                }
            } catch (_: Throwable) {

            }
        }
    }
}
