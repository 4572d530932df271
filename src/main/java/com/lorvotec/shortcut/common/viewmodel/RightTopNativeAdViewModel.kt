package com.lorvotec.shortcut.common.viewmodel

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import ads.AdCallbackRouter
import ads.fetch.AdSlotState
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shows one native ad in the "right_top" placement. It holds at most one AdTask and reuses it when
 * the ad is rebound to a new container.
 */
class RightTopNativeAdViewModel : ViewModel() {

    var nativeAd: AdTask? = null
    var containerRef: WeakReference<FrameLayout>? = null
    val requestCount = AtomicInteger(0)
    val placement = "right_top"
    val adListener = AdEventHandler(this, 7)

    fun loadAd(slotId: String, adContainer: FrameLayout) {

        // Subscribed users get no ad. The container is emptied and hidden, and any held task gets
        // execute() and is dropped.
        if (SubscribeManager.isSubscribed()) {
            clearAd(adContainer)
            return
        }

        // A task already held is rendered into the new container instead of requesting the slot
        // again.
        if (nativeAd != null) {
            containerRef = WeakReference(adContainer)
            showAd(nativeAd!!, adContainer)
            return
        }
        // A weak reference keeps the ViewModel from holding the container's view tree alive after
        // its screen is gone.
        containerRef = WeakReference(adContainer)
        AdManager.showSlotWithPlacementAndListener(slotId, placement, AdCallbackRouter(adListener))
    }

    /**
     * Renders the held ad, or the slot's ready one, into adContainer; otherwise requests it with
     * loadAd. The placement is always this model's own.
     */
    fun showAdIntoContainer(slotId: String, adContainer: FrameLayout, placement: String) {
        val ad = nativeAd ?: AdManager.getAdForSlot(slotId)
        if (ad == null) {
            loadAd(slotId, adContainer)
            return
        }
        containerRef = WeakReference(adContainer)
        showAd(ad, adContainer)
    }

    override fun onCleared() {
        nativeAd?.execute()
        nativeAd = null
    }

    fun clearAd(adContainer: FrameLayout?) {
        adContainer?.removeAllViews()
        nativeAd?.execute()
        nativeAd = null
        adContainer?.visibility = View.GONE
    }

    fun showAd(nativeAd: AdTask, adContainer: FrameLayout) {
        adContainer.removeAllViews()
        // Passing the same task again keeps it. A different task replaces the held one, which gets
        // execute() first.
        if (this.nativeAd != nativeAd) {
            this.nativeAd?.execute()
            this.nativeAd = nativeAd
        }
        this.nativeAd?.let { ad ->
            val admb = AdSlotState(R.layout.ad_detail_test).apply {
                label = "admob"
                state = R.id.ad_button
                maxRetries = R.id.ad_icon
                count = R.id.ad_title
                index = R.id.ad_desc
            }.let(::NativeViewBinder)

            val applovin = AdSlotState(R.layout.ad_detail_test).apply {
                label = "applovin"
                state = R.id.ad_button
                maxRetries = R.id.ad_icon
                count = R.id.ad_title
                index = R.id.ad_desc
            }.let(::NativeViewBinder)

            // If there is no platform or renderer this does nothing, and the container is still
            // made visible but empty.
            AdManager.getAdConfig()?.nativeRenderer?.render(adContainer.context, ad, adContainer, arrayListOf(admb, applovin))
            // Button restyling is best-effort. A failure, such as layout params that are not
            // ConstraintLayout ones, leaves the rendered ad as is.
            try {
                adContainer.findViewById<TextView>(R.id.ad_button)?.let { btn ->
                    btn.text = "Apply"
                    val lp = btn.layoutParams as ConstraintLayout.LayoutParams
                    // Margins are 14dp left and right, 0 top and 8dp bottom, truncated to whole
                    // pixels.
                    lp.setMargins(
                        SystemUtils.dpToPxFloat(14).toInt(),
                        0,
                        SystemUtils.dpToPxFloat(14).toInt(),
                        SystemUtils.dpToPxFloat(8).toInt()
                    )
                    btn.layoutParams = lp
                    btn.setTypeface(Typeface.create(btn.typeface, Typeface.NORMAL), Typeface.BOLD) // 正常字重
                    btn.setBackgroundResource(R.drawable.bg_button_green_radius_200dp)
                }
            } catch (_: Throwable) { }

            adContainer.visibility = View.VISIBLE
        }
    }
}
