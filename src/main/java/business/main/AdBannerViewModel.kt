/*
 * Holds one native banner ad for a screen and renders it into a caller's container. loadAd either
 * hides everything for subscribers, shows the ad already held again, or asks AdManager for a new
 * one through a router built on adCallback. showAd then swaps in the AdTask, picks a layout from
 * source and hands the ad to the configured native renderer. loadAd, showAd, clearAd and onCleared
 * share the held task, and the last three call execute on it before dropping or replacing it.
 */
package business.main

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModel
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.widget.AdViewLayout
import ads.AdCallbackRouter
import ads.fetch.AdTask
import ads.fetch.AdSlotState
import ads.fetch.NativeViewBinder
import java.lang.ref.WeakReference

class AdBannerViewModel(val source: String) : ViewModel() {
    /**
     * The ad currently held. loadAd reuses it, so showing it in a new container does not start a
     * new request.
     */
    var nativeAd: AdTask? = null

    /**
     * Weak, so the model, which outlives its views, does not keep the last container alive.
     */
    var adContainerRef: WeakReference<AdViewLayout?>? = null

    var placement: String = "left_bottom"

    val adCallback = AdCallbackRouter(this, 2)

    fun loadAd(slotId: String, adContainer: AdViewLayout, adPlacement: String = "left_bottom", btnText: String = "OK") {
        if (SubscribeManager.isSubscribed()) {
            clearAd(adContainer)
            return
        }

        placement = adPlacement

        // A held ad is rendered again into the new container. The same task is passed, so showAd
        // does not execute it.
        if (nativeAd != null) {
            adContainerRef = WeakReference(adContainer)
            showAd(nativeAd, adContainer)
            return
        }

        adContainerRef = WeakReference(adContainer)
        AdManager.showSlotWithPlacementAndListener(slotId, adPlacement, AdCallbackRouter(adCallback))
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

    fun showAd(ad: AdTask?, container: FrameLayout) {

        container.removeAllViews()

        // Passing a different ad, or null, executes the old task first. Passing the held ad leaves
        // it untouched.
        if (nativeAd != ad) {
            nativeAd?.execute()
            nativeAd = ad
        }

        val customLayout: Int = when (this.source) {
            "control_center_preview" -> R.layout.admob_native_banner_preview
            "control_center_detail" -> R.layout.admob_native_banner_detail
            else -> R.layout.admob_native_banner_style_223
        }

        // With no ad, the container is left empty and its visibility is unchanged.
        val adToShow = nativeAd ?: return

        val admobHolder = AdSlotState(customLayout).apply {
            label = "admob"
            state = R.id.ad_button
            maxRetries = R.id.ad_icon
            count = R.id.ad_title
            index = R.id.ad_desc
        }
        val bindingAdmob = NativeViewBinder(admobHolder)
        val applovinHolder = AdSlotState(customLayout).apply {
            label = "applovin"
            state = R.id.ad_button
            maxRetries = R.id.ad_icon
            count = R.id.ad_title
            index = R.id.ad_desc
        }
        val bindingApplovin = NativeViewBinder(applovinHolder)

        val bindingList = arrayListOf(bindingAdmob, bindingApplovin)

        try {
            // With no config or no renderer, nothing is rendered, yet the container is still made
            // visible.
            AdManager.getAdConfig()?.nativeRenderer?.render(container.context, adToShow, container, bindingList)

            if (this.source == "control_center_preview") {
                container.findViewById<AppCompatButton>(R.id.ad_button)?.text = "Install"
            }
            container.visibility = View.VISIBLE
        } catch (_: Exception) {
            container.visibility = View.GONE
        }
    }

    /** Same as [clearAd]. */
    fun hideAd(adContainer: FrameLayout) = clearAd(adContainer)

    /** Same as [placement]. */
    var adPlacement: String
        get() = placement
        set(value) { placement = value }

    /** Same as [adContainerRef]. */
    var containerRef: WeakReference<AdViewLayout?>?
        get() = adContainerRef
        set(value) { adContainerRef = value }

    /** The listener that receives this model's native ad. */
    val adListener: AdCallbackRouter
        get() = adCallback
}
