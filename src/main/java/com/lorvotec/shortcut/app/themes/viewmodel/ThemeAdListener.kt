/*
 * Sends ad load and failure callbacks for one slot to one of four view models, chosen by variant.
 * The cast at the start of each branch fixes which view model type each variant must be given, so
 * a mismatched pair throws ClassCastException on the first callback. On load, each branch checks
 * with AdManager that the slot is ready and fetches the ad. It then either renders the ad itself,
 * using two binders (admob and applovin) built from one layout, or hands the ad to the view model.
 * On failure, variant 0 retries the slot and the others emit a failure event in the view model's
 * scope. Containers are held by weak reference, so once a container is collected the callback does
 * nothing.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

import adcallback.AdListener2
import ads.AdCallbackRouter
import ads.fetch.AdSlotState
import ads.fetch.NativeViewBinder
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

// variant selects the view model served: 0 preview banner, 1 download, 2 pre-download, else preview
class ThemeAdListener(val viewModel: ViewModel, val variant: Int) : AdListener2() {

    /**
     * Every branch calls super first. It then does nothing unless its container is still
     * referenced and AdManager reports the slot ready; a null answer counts as not ready because
     * of the == true check.
     */
    override fun onAdLoaded2(unitId: String) {
        when (variant) {
            0 -> {
                super.onAdLoaded2(unitId)
                // Variant 0 reads its container from activityRef and goes on only if that view is
                // a FrameLayout; any other view type skips the whole branch.
                val vm = viewModel as NativeAdViewModel
                (vm.activityRef?.get() as? FrameLayout)?.let { layout ->
                    if (AdManager.isSlotReady(unitId) == true) {
                        val ad = AdManager.getAdForSlot(unitId)
                        // The container is cleared and releaseAd runs before adLoader takes the
                        // new value, so both happen even when getAdForSlot returns null.
                        layout.removeAllViews()
                        vm.releaseAd()
                        vm.adLoader = ad
                        if (ad != null) {
                            // The two binders share the preview banner layout and the same view
                            // ids and differ only in label.
                            val deps = listOf(
                                NativeViewBinder(AdSlotState(R.layout.ad_native_banner_admob_preview).apply {
                                    label = "admob"
                                    state = R.id.ad_button
                                    maxRetries = R.id.ad_icon
                                    count = R.id.ad_title
                                    index = R.id.ad_desc
                                }),
                                NativeViewBinder(AdSlotState(R.layout.ad_native_banner_admob_preview).apply {
                                    label = "applovin"
                                    state = R.id.ad_button
                                    maxRetries = R.id.ad_icon
                                    count = R.id.ad_title
                                    index = R.id.ad_desc
                                })
                            )
                            // Nothing is drawn if AdManager has no config or the config has no
                            // native renderer, but the steps below still run.
                            AdManager.getAdConfig()?.nativeRenderer?.render(
                                layout.context,
                                ad,
                                layout,
                                ArrayList(deps)
                            )
                            // The text is set after rendering, so it replaces whatever the
                            // renderer put on the button. runCatching swallows any exception from
                            // the lookup or the assignment.
                            runCatching { layout.findViewById<TextView>(R.id.ad_button)?.text = "GO" }
                            layout.visibility = View.VISIBLE

                            // A still-active delay job is cancelled before a new one starts, so
                            // only the latest load's job stays in loadJob.
                            vm.loadJob?.let {
                                if (it.isActive) it.cancel()
                            }

                            vm.loadJob = vm.viewModelScope.launch {
                                vm.previewBannerOnNativeAdLoadedDelay()
                            }
                        }
                        // Runs whenever the slot was ready, even if the fetched ad was null, and
                        // uses the view model's stored position.
                        AdManager.showSlotWithPlacement(unitId, vm.position)
                    }
                }
            }

            // Variant 1 leaves clearing, swapping and rendering to showNativeAd, which also
            // accepts a null ad.
            1 -> {
                super.onAdLoaded2(unitId)
                viewModel as ThemeDownloadAdViewModel
                viewModel.adContainerRef?.get()?.let { layout ->
                    if (AdManager.isSlotReady(unitId) == true) {
                        val ad = AdManager.getAdForSlot(unitId)
                        viewModel.showNativeAd(ad, layout)
                    }
                }
            }

            2 -> {
                super.onAdLoaded2(unitId)
                viewModel as ThemePreDownloadAdViewModel
                viewModel.adContainerRef?.get()?.let { layout ->
                    if (AdManager.isSlotReady(unitId) == true) {
                        val ad = AdManager.getAdForSlot(unitId)
                        // Variant 2 drops a null ad here, so onNativeAdLoaded only ever receives a
                        // non-null ad.
                        if (ad != null) viewModel.onNativeAdLoaded(ad, layout)
                    }
                }
            }

            else -> {
                super.onAdLoaded2(unitId)
                viewModel as ThemePreviewAdViewModel
                viewModel.adContainerRef?.get()?.let { layout ->
                    if (AdManager.isSlotReady(unitId) == true) {
                        val ad = AdManager.getAdForSlot(unitId)
                        layout.removeAllViews()
                        // The old ad gets execute() only when a different ad arrives; if the same
                        // ad arrives again, it is kept and rendered again.
                        if (viewModel.currentAd != ad) {
                            viewModel.currentAd?.execute()
                            viewModel.currentAd = ad
                        }
                        viewModel.currentAd?.let {
                            // The remote config value picks the layout. "2" uses the preview two
                            // layout and also puts the media view id into retryCount, "3" uses the
                            // preview three layout, and any other value, "4" included, uses the
                            // preview one layout.
                            if (RemoteConfigs.getUnlockProcessTest() == "2") {
                                val deps = listOf(
                                    NativeViewBinder(AdSlotState(R.layout.ad_theme_preview_two).apply {
                                        label = "admob"
                                        retryCount = R.id.media_view
                                        state = R.id.ad_button
                                        maxRetries = R.id.ad_icon
                                        count = R.id.ad_title
                                        index = R.id.ad_desc
                                    }),
                                    NativeViewBinder(AdSlotState(R.layout.ad_theme_preview_two).apply {
                                        label = "applovin"
                                        retryCount = R.id.media_view
                                        state = R.id.ad_button
                                        maxRetries = R.id.ad_icon
                                        count = R.id.ad_title
                                        index = R.id.ad_desc
                                    })
                                )
                                AdManager.getAdConfig()?.nativeRenderer?.render(
                                    layout.context,
                                    it,
                                    layout,
                                    ArrayList(deps)
                                )
                            } else if (RemoteConfigs.getUnlockProcessTest() == "3") {
                                val deps = listOf(
                                    NativeViewBinder(AdSlotState(R.layout.ad_theme_preview_three).apply {
                                        label = "admob"
                                        state = R.id.ad_button
                                        maxRetries = R.id.ad_icon
                                        count = R.id.ad_title
                                        index = R.id.ad_desc
                                    }),
                                    NativeViewBinder(AdSlotState(R.layout.ad_theme_preview_three).apply {
                                        label = "applovin"
                                        state = R.id.ad_button
                                        maxRetries = R.id.ad_icon
                                        count = R.id.ad_title
                                        index = R.id.ad_desc
                                    })
                                )
                                AdManager.getAdConfig()?.nativeRenderer?.render(
                                    layout.context,
                                    it,
                                    layout,
                                    ArrayList(deps)
                                )
                            } else {
                                val deps = listOf(
                                    NativeViewBinder(AdSlotState(R.layout.ad_theme_preview_one).apply {
                                        label = "admob"
                                        state = R.id.ad_button
                                        maxRetries = R.id.ad_icon
                                        count = R.id.ad_title
                                        index = R.id.ad_desc
                                    }),
                                    NativeViewBinder(AdSlotState(R.layout.ad_theme_preview_one).apply {
                                        label = "applovin"
                                        state = R.id.ad_button
                                        maxRetries = R.id.ad_icon
                                        count = R.id.ad_title
                                        index = R.id.ad_desc
                                    })
                                )
                                AdManager.getAdConfig()?.nativeRenderer?.render(
                                    layout.context,
                                    it,
                                    layout,
                                    ArrayList(deps)
                                )
                            }

                            // For every value except "4", the button is relabelled Install. The
                            // gradient background is applied only when the value is "3" and the
                            // full-ad colour config is "1".
                            if (RemoteConfigs.getUnlockProcessTest() != "4") {
                                runCatching {
                                    layout.findViewById<AppCompatButton>(R.id.ad_button)
                                        ?.let { button ->
                                            button.text = "Install"
                                            if (RemoteConfigs.getUnlockProcessTest() == "3") {
                                                if (RemoteConfigs.getThemePreviewFullAdColor() == "1") {
                                                    button.setBackgroundResource(R.drawable.bg_button_gradient_ad_200dp)
                                                }
                                            }
                                        }
                                }
                            }
                            // The loaded event is emitted after rendering, whether or not a
                            // renderer was available.
                            viewModel.viewModelScope.launch {
                                ThemePreviewLoadedEmitter(viewModel).emit()
                            }
                        }
                        // The placement here is fixed, unlike variant 0, which passes the view
                        // model's position.
                        AdManager.showSlotWithPlacement(unitId, "right_top")
                    }
                }
            }
        }
    }


    /**
     * No branch renders anything on failure: variant 0 retries or hides the container, and the
     * others only emit an event.
     */
    override fun onAdFailed(unitId: String) {
        when (variant) {
            0 -> {
                super.onAdFailed(unitId)
                val vm = viewModel as NativeAdViewModel
                (vm.activityRef?.get() as? FrameLayout)?.let { layout ->
                    if (vm.retryCount.getAndIncrement() < vm.maxRetries) {
                        // Reached only while the counter value read before its increment is below
                        // maxRetries. With maxRetries 2, the first two failures come here and the
                        // third goes to the else and hides the container.
                        val pos = vm.position
                        // A subscribed user gets no retry: the container is emptied, releaseAd
                        // runs and the view is hidden.
                        if (SubscribeManager.isSubscribed()) {
                            layout.removeAllViews()
                            vm.releaseAd()
                            layout.visibility = View.GONE
                        } else {
                            // Position and container are stored on the view model again before the
                            // retry, and a new AdCallbackRouter wraps the view model's
                            // timeoutRunnable for this attempt.
                            vm.position = pos
                            vm.activityRef = WeakReference(layout)
                            AdManager.showSlotWithPlacementAndListener(
                                unitId,
                                pos,
                                AdCallbackRouter(vm.timeoutRunnable)
                            )
                        }
                    } else {
                        // Out of retries, the container is hidden, but its views and the current
                        // ad are left as they are.
                        layout.visibility = View.GONE
                    }
                }
            }

            1 -> {
                super.onAdFailed(unitId)
                viewModel as ThemeDownloadAdViewModel
                // The failure event is emitted only while the container is still referenced;
                // otherwise the failure is dropped with no event.
                if (viewModel.adContainerRef?.get() != null) {
                    viewModel.viewModelScope.launch {
                        viewModel.adFailedEmit()
                    }
                }
            }
            2 -> {
                super.onAdFailed(unitId)
                viewModel as ThemePreDownloadAdViewModel
                if (viewModel.adContainerRef?.get() != null) {
                    viewModel.viewModelScope.launch {
                        ThemePreDownloadAdFailedEmitter(viewModel).emit()
                    }
                }
            }
            else -> {
                super.onAdFailed(unitId)
                viewModel as ThemePreviewAdViewModel
                if (viewModel.adContainerRef?.get() != null) {
                    viewModel.viewModelScope.launch {
                        ThemePreviewAdFailedEmitter(viewModel).emit()
                    }
                }
            }
        }
    }
}
