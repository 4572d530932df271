/*
 * Holds the state for one slot's auto-refreshing ad: the target container, the current native ad,
 * the button pulse animator, the refresh job, a retry counter, and LiveData for visibility and a
 * refresh signal. loadAd requests an ad through the slot's banner loader and passes one shared
 * NativeBannerAdListener. That listener renders results back into this object's fields. hideAd and
 * onCleared tear the container, animator and ad back down. loadAd must store a container first,
 * because the listener ignores every callback while adContainer is null.
 */
package com.lorvotec.shortcut.compose.ui.viewmodel

import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ads.fetch.AdTask
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.widget.AdViewLayout
import com.synovik.mediation.banner.AdmBannerSize
import kotlinx.coroutines.Job
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class AutoRefreshNativeBannerAdViewModel(val slotId: String) : ViewModel() {
    var nativeAd: AdTask? = null

    var adContainer: AdViewLayout? = null
    var refreshJob: Job? = null
    var animator: ObjectAnimator? = null
    val maxRetries = 3
    /**
     * The listener waits this 60000 ms after rendering a native ad, then polls every sixth of it
     * (10000 ms) until running is true.
     */
    val refreshIntervalMillis = TimeUnit.MINUTES.toMillis(1) // 1 min auto refresh

    val _loadingState = MutableLiveData<Boolean>()
    val loadingStateView: LiveData<Boolean> = _loadingState
    val _visibilityState = MutableLiveData<Boolean>()
    val visibilityStateView: LiveData<Boolean> = _visibilityState
    /**
     * Shared across every load of this view model; the listener's getAndIncrement makes it count
     * failures, not attempts.
     */
    val retryCount = AtomicInteger(0)
    /**
     * The listener reads this flag to pick the rendered container's visibility and to decide when
     * the refresh signal may fire.
     */
    var running = true
    /**
     * A single listener holds a reference back to this view model so that every load callback
     * writes into the same fields.
     */
    private val adListener = NativeBannerAdListener(this)

    override fun onCleared() {
        runCatching {
            adContainer?.removeAllViews()
        }
        adContainer = null
        // Cancels the pending refresh so no loading signal is posted after the view model is
        // cleared.
        refreshJob?.takeIf { it.isActive }?.cancel()
        refreshJob = null
        releaseAd()
    }

    fun releaseAd() {
        // The pulse is stopped before the ad is released, so it does not keep animating a view
        // tied to the released ad.
        animator?.takeIf { it.isRunning }?.cancel()
        animator = null
        nativeAd?.execute()
    }

    fun hideAd(adContainer: FrameLayout) {
        adContainer.removeAllViews()
        releaseAd()
        adContainer.visibility = View.GONE
        _visibilityState.value = false
    }

    fun loadAd(adContainer: AdViewLayout) {
        // Subscribed users get no request at all, and the container is hidden.
        if (SubscribeManager.isSubscribed()) {
            adContainer.visibility = View.GONE
            return
        }
        // Without a main activity there is no context to load with, so it returns before the
        // container is stored.
        val currentActivity = ActivityTracker.getMainActivity() ?: return
        // Stored so the listener callbacks, which do nothing while this is null, can render into
        // it and retry with it.
        this.adContainer = adContainer
        AdManager.getAdConfig()?.bannerLoaders?.loaderFor(slotId)?.load(
            currentActivity,
            slotId,
            AdmBannerSize.small,
            adListener
        )
    }

    /** Name StickerListActivity uses for [hideAd]. */
    fun removeAd(adContainer: FrameLayout) = hideAd(adContainer)

    /** Name StickerListActivity uses for [loadAd]. */
    fun showAd(adContainer: AdViewLayout) = loadAd(adContainer)
}
