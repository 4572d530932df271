package com.lorvotec.shortcut.common.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.widget.AdViewLayout
import ads.AdCallbackRouter
import ads.fetch.AdSlotState
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import java.lang.ref.WeakReference

/**
 * Setup 结果页原生广告 ViewModel（right_top）
 */
class SetupResultNativeAdViewModel : ViewModel() {

    var nativeAd: AdTask? = null
    var containerRef: WeakReference<FrameLayout>? = null

    /**
     * Every load method resets this to "right_top" before requesting.
     */
    var placement = "right_top"
    val adListener = AdEventHandler(this, 8)

    fun loadAd(slotId: String, adContainer: AdViewLayout) {
        if (SubscribeManager.isSubscribed()) {
            clearAd(adContainer)
            return
        }

        placement = "right_top"

        // A task already held is rebound to the new container instead of requesting the slot
        // again.
        if (nativeAd != null) {
            containerRef = WeakReference(adContainer)
            showAd(nativeAd!!, adContainer)
            return
        }

        containerRef = WeakReference(adContainer)
        AdManager.showSlotWithPlacementAndListener(slotId, placement, AdCallbackRouter(adListener))
    }

    /**
     * Always requests a fresh "SetupSuccessfullyNative" ad, unless the user is subscribed or the
     * device is offline with nothing cached.
     */
    fun loadSetupSuccessAd(adContainer: AdViewLayout) {
        if (SubscribeManager.isSubscribed()) {
            clearAd(adContainer)
            return
        }

        val slotId = "SetupSuccessfullyNative"
        placement = "right_top"

        // With no tracked main activity, the method returns and leaves the container untouched.
        val activity = ActivityTracker.getMainActivity() ?: return
        // A null network info or any exception from the lookup counts as offline.
        val isOnline = try {
            val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = manager.activeNetworkInfo
            networkInfo?.isConnected == true
        } catch (_: Exception) {
            false
        }

        // Offline with no cached ad: nothing to show
        if (!isOnline && AdManager.isSlotReady(slotId) != true) {
            clearAd(adContainer)
            return
        }

        // The held task is dropped before the request, so loadAd's reuse path cannot rebind an
        // earlier ad.
        adContainer.removeAllViews()
        nativeAd?.execute()
        nativeAd = null
        containerRef = WeakReference(adContainer)
        AdManager.showSlotWithPlacementAndListener(slotId, placement, AdCallbackRouter(adListener))
    }

    override fun onCleared() {
        nativeAd?.execute()
        nativeAd = null
    }

    fun clearAd(adContainer: FrameLayout) {
        adContainer.removeAllViews()
        nativeAd?.execute()
        nativeAd = null
        adContainer.visibility = View.GONE
    }

    /**
     * Passing the same task keeps it. A different task replaces the held one, which gets execute()
     * first.
     */
    fun showAd(nativeAd: AdTask, adContainer: FrameLayout) {
        adContainer.removeAllViews()
        if (this.nativeAd != nativeAd) {
            this.nativeAd?.execute()
            this.nativeAd = nativeAd
        }
        this.nativeAd?.let { ad ->
            val admb = AdSlotState(R.layout.ad_success_native).apply {
                label = "admob"
                state = R.id.ad_button
                maxRetries = R.id.ad_icon
                count = R.id.ad_title
                index = R.id.ad_desc
            }.let(::NativeViewBinder)

            val applovin = AdSlotState(R.layout.ad_success_native).apply {
                label = "applovin"
                state = R.id.ad_button
                maxRetries = R.id.ad_icon
                count = R.id.ad_title
                index = R.id.ad_desc
            }.let(::NativeViewBinder)

            // Without a platform or renderer nothing is rendered, yet the container is still made
            // visible.
            AdManager.getAdConfig()?.nativeRenderer?.render(adContainer.context, ad, adContainer, arrayListOf(admb, applovin))

            try {
                // The button label override is best-effort, and a failure keeps the rendered
                // label.
                adContainer.findViewById<TextView>(R.id.ad_button)?.text = "OK"
            } catch (_: Throwable) {}

            adContainer.visibility = View.VISIBLE
        }
    }

    /** Shows the held ad again in adContainer; with none held nothing happens. */
    fun showAd(adContainer: FrameLayout) {
        nativeAd?.let { showAd(it, adContainer) }
    }

    /** Only remembers adContainer as the ad's container, without showing anything. */
    fun attach(adContainer: FrameLayout) {
        containerRef = WeakReference(adContainer)
    }
}
