/*
 * Keeps at most one native AdTask for a screen and draws it into a FrameLayout. loadAndRenderAd
 * records the placement and container, then reuses the held task or asks AdManager to fill the
 * slot. showAd makes a new task current, builds two view binders and passes them to the renderer
 * from AdManager's config. onCleared runs execute() on the held task and drops it.
 */
package business.main

import ads.AdCallbackRouter
import ads.fetch.AdSlotState
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import java.lang.ref.WeakReference

class NativeAdViewModel : ViewModel() {
    private val refreshTask = AdCallbackRouter(this,3)
    /**
     * The task currently shown. Only showAd replaces it, and loadAndRenderAd reuses it to skip a
     * new request.
     */
    var nativeAd: AdTask? = null

    /**
     * Held weakly so that the view model does not keep the last container, and the views around
     * it, from being collected.
     */
    var adContainerRef: WeakReference<FrameLayout>? = null
    var position = "left_bottom"
    override fun onCleared() {
        nativeAd?.execute()
        nativeAd = null
    }

    /**
     * Shows the held ad in [adContainer] again, or requests [slotId] at [adPlacement]; the
     * loaded ad is rendered by [showAd] through the kind-3 AdCallbackRouter. Subscribers get a
     * hidden container. [btnText] is not used: the binders' layout has its own button label.
     */
    fun loadAndRenderAd(slotId: String, adContainer: FrameLayout, adPlacement: String, btnText: String) {
        if (SubscribeManager.isSubscribed()) {
            adContainer.isVisible = false
            return
        }
        position = adPlacement
        adContainerRef = WeakReference(adContainer)
        val held = nativeAd
        if (held != null) {
            showAd(held, adContainer)
            return
        }
        AdManager.showSlotWithPlacementAndListener(slotId, adPlacement, refreshTask)
    }

    fun showAd(nativeAd: AdTask, adContainer: FrameLayout) {
        adContainer.removeAllViews()
        // A different task first gets execute() on the previous one and then replaces it; showing
        // the same task again leaves it untouched.
        if (this.nativeAd !=nativeAd){
            this.nativeAd?.execute()
            this.nativeAd = nativeAd
        }
        this.nativeAd?.run {
            // Both binders map the same layout and view ids, differing only in label.
            val nativeViewBinders = arrayListOf(
                NativeViewBinder(
                    AdSlotState(
                        R.layout.admob_native_banner_style_223
                    ).apply {
                        label = "admob"
                        state = R.id.ad_button
                        maxRetries = R.id.ad_icon
                        count = R.id.ad_title
                        index = R.id.ad_desc
                    }),
                NativeViewBinder(
                    AdSlotState(R.layout.admob_native_banner_style_223)
                        .apply {
                        label = "applovin"
                        state = R.id.ad_button
                        maxRetries = R.id.ad_icon
                        count = R.id.ad_title
                        index = R.id.ad_desc
                    }
                    )
            )
            // A render exception hides the container instead of propagating.
            try {
                val nativeViewRenderer = (AdManager.getAdConfig())?.nativeRenderer

                nativeViewRenderer?.render(adContainer.context, this, adContainer, nativeViewBinders)

                adContainer.isVisible = true
            } catch (e: Exception) {
                adContainer.isVisible = false
            }
        }
    }

}
