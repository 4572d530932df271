/*
 * Holds at most one native ad for a bottom container and renders it through the ad config's native
 * renderer, restyling the action button. It reports changes on shared flows: loadStateFlow gets
 * true after a render, and false after a hide or a failure. Callers go through the companion.
 * loadNewNativeAd drops any held ad and requests slot ThemeBottomPreviewPop, while loadBottomAd
 * reuses a held ad before it requests one. Each request routes callbacks to retryTask, which is
 * built with this view model, and refreshAd renders an ad into the container kept in containerRef.
 * Whenever the held ad is dropped or replaced, execute() is called on it first.
 */
package com.lorvotec.shortcut.common.viewmodel

import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdCallbackRouter
import ads.fetch.AdSlotState
import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.widget.AdViewLayout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

class NativeBigAdViewModel : ViewModel() {
    /**
     * These use the default MutableSharedFlow settings, with no replay and no buffer. An emit
     * waits for the current collectors, and a value emitted while nobody collects is lost.
     */
    val loadStateFlow = MutableSharedFlow<Boolean>()
    val errorFlow = MutableSharedFlow<Boolean>()
    val readyFlow = MutableSharedFlow<Boolean>()
    val closeFlow = MutableSharedFlow<AdTask?>()
    val attemptCounter = AtomicInteger(0)

    // The download sheet's names for these events: a new ad requested (loadNewNativeAd, a retry),
    // and the ad shown in its container (true) or gone (false).
    val adLoading get() = errorFlow
    val adLoaded get() = loadStateFlow

    /**
     * This is the single ad the model holds, and it is replaced only after execute() has been
     * called on the previous one.
     */
    private var nativeAd: AdTask? = null
    /**
     * The reference is weak, so the view model does not keep a discarded view alive. Once the view
     * is collected, refreshAd returns without rendering.
     */
    var containerRef: WeakReference<FrameLayout>? = null

    /**
     * Every request from the companion wraps this same handler in an AdCallbackRouter, so all
     * callbacks for the slot reach one object.
     */
    val retryTask = AdEventHandler(this, 4)

    /**
     * Calls execute() on the held ad and drops it when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        nativeAd?.execute()
        nativeAd = null
    }

    /**
     * Empties the container, drops the held ad and emits false on loadStateFlow. A null container
     * skips only the view removal, and the container's visibility is left unchanged.
     */
    fun hideNativeAd(adContainer: FrameLayout?) {
        adContainer?.removeAllViews()
        if (nativeAd != null) {
            nativeAd?.execute()
            nativeAd = null
        }
        viewModelScope.launch {
            hideNativeAdTask()
        }
    }

    /**
     * A nativeAd that differs from the held one replaces it, after execute() is called on the old
     * ad. Passing the same ad re-renders it without execute(). A null argument drops the held ad,
     * and the method then returns right after clearing the container.
     */
    fun onNativeAdLoaded(nativeAd: AdTask?, adContainer: FrameLayout) {
        adContainer.removeAllViews()
        if (this.nativeAd != nativeAd) {
            this.nativeAd?.execute()
            this.nativeAd = nativeAd
        }
        val ad = this@NativeBigAdViewModel.nativeAd ?: return

        // Both binders use the same layout and view IDs and differ only in label, so the renderer
        // gets one binder per label.
        val admobConfig = AdSlotState(R.layout.ad_native_136dp).apply {
            label = "admob"
            state = R.id.ad_button
            maxRetries = R.id.ad_icon
            count = R.id.ad_title
            index = R.id.ad_desc
        }
        val admobBinder = NativeViewBinder(admobConfig)

        val applovinConfig = AdSlotState(R.layout.ad_native_136dp).apply {
            label = "applovin"
            state = R.id.ad_button
            maxRetries = R.id.ad_icon
            count = R.id.ad_title
            index = R.id.ad_desc
        }
        val applovinBinder = NativeViewBinder(applovinConfig)

        val binders = mutableListOf<NativeViewBinder>(admobBinder, applovinBinder)
        val adConfig = AdManager.getAdConfig()
        val adContent = adConfig?.nativeRenderer
        // If getAdConfig() or its nativeRenderer is null, nothing is drawn. The button lookup then
        // finds nothing, but loadStateFlow still gets true and the container is still made
        // visible.
        adContent?.render(adContainer.context, ad, adContainer, binders)
        // Restyling must come after render, because removeAllViews cleared the container and the
        // button only exists in the rendered layout. Any error, such as layoutParams not being
        // ConstraintLayout.LayoutParams, is swallowed so the ad still shows.
        try {
            adContainer.findViewById<TextView>(R.id.ad_button)?.let { button ->
                button.text = "Apply"
                val params = button.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(
                    SystemUtils.dpToPxFloat(14).toInt(),
                    0,
                    SystemUtils.dpToPxFloat(14).toInt(),
                    SystemUtils.dpToPxFloat(8).toInt()
                )
                button.layoutParams = params
                button.setTypeface(Typeface.create(button.typeface, Typeface.NORMAL), Typeface.BOLD)
                button.setBackgroundResource(R.drawable.bg_button_green_radius_200dp)
            }
        } catch (e: Throwable) {
        }
        viewModelScope.launch {
            onNativeAdLoadedTask()
        }
        adContainer.visibility = View.VISIBLE
    }

    /**
     * Renders into the container stored by the last loadNewNativeAd or loadBottomAd call. It does
     * nothing if no container was stored or that view has been collected.
     */
    fun refreshAd(nativeAd: AdTask?) {
        val adContainer = containerRef?.get() ?: return
        onNativeAdLoaded(nativeAd, adContainer)
    }

    private suspend fun emitReadyOnAdFailedToLoad()
    {
        readyFlow.emit(true)
    }

    private suspend fun emitLoadStateFalseOnAdFailedToLoad()
    {
        loadStateFlow.emit(false)
    }

    /**
     * Forwards the given ad on closeFlow. The flow's type is nullable, so a null is passed on as
     * it is.
     */
    suspend fun emitAdLoaded(nativeAD: AdTask?)
    {
        closeFlow.emit(nativeAD)
    }

    private suspend fun hideNativeAdTask()
    {
        loadStateFlow.emit(false)
    }

    suspend fun loadNewNativeAdTask()
    {
        errorFlow.emit(true)
    }

    private suspend fun onNativeAdLoadedTask()
    {
        loadStateFlow.emit(true)
    }

    // The load gave up after its retries: both failure signals are sent.
    suspend fun emitAdFailed()
    {
        emitReadyOnAdFailedToLoad()
        emitLoadStateFalseOnAdFailedToLoad()
    }

    companion object {

        /**
         * The order matters. The subscription and connectivity checks come first, then the held ad
         * is dropped and errorFlow gets true, and only after that is the container stored and the
         * request made.
         */
        fun loadNewNativeAd(viewModel: NativeBigAdViewModel, adContainer: AdViewLayout) {
            if (SubscribeManager.isSubscribed()) {
                viewModel.hideNativeAd(adContainer)
                return
            }
            // Connectivity is read through the main activity. With no main activity the call does
            // nothing at all, not even a hide.
            val context = ActivityTracker.getMainActivity() ?: return
            var hasNetwork = false
            try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val info = cm.activeNetworkInfo
                // If the lookup throws, hasNetwork stays false, and the next check decides whether
                // to go on.
                hasNetwork = info != null && info.isConnected
            } catch (e: Exception) {
                // network check failed
            }
            // Without a network the request still goes ahead if the slot is reported ready. A null
            // or false result from isSlotReady hides the ad instead.
            if (!hasNetwork && AdManager.isSlotReady("ThemeBottomPreviewPop") != true) {
                viewModel.hideNativeAd(adContainer)
                return
            }
            adContainer.removeAllViews()
            if (viewModel.nativeAd != null) {
                viewModel.nativeAd?.execute()
                viewModel.nativeAd = null
            }
            viewModel.viewModelScope.launch {
                viewModel.loadNewNativeAdTask()
            }
            viewModel.containerRef = WeakReference(adContainer)
            AdManager.showSlotWithPlacementAndListener("ThemeBottomPreviewPop", "right_top", AdCallbackRouter(viewModel.retryTask))
        }

        /**
         * Unlike loadNewNativeAd, this reuses a held ad and makes no network check and no
         * errorFlow emit. The container is stored before rendering or requesting, so a later
         * refreshAd targets it.
         */
        fun loadBottomAd(viewModel: NativeBigAdViewModel, adContainer: FrameLayout) {
            if (SubscribeManager.isSubscribed()) {
                viewModel.hideNativeAd(adContainer)
                return
            }
            if (viewModel.nativeAd != null) {
                viewModel.containerRef = WeakReference(adContainer)
                viewModel.onNativeAdLoaded(viewModel.nativeAd, adContainer)
                return
            }
            viewModel.containerRef = WeakReference(adContainer)
            AdManager.showSlotWithPlacementAndListener("ThemeBottomPreviewPop", "right_top", AdCallbackRouter(viewModel.retryTask))
        }
    }
}
