package com.lorvotec.shortcut.common.viewmodel

import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ads.AdCallbackRouter
import ads.fetch.AdTask
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class AutoHideAdViewModel : ViewModel() {
    val statusLiveData = MutableLiveData<Any>()
    val attemptCounter = AtomicInteger(0)
    var nativeAd: AdTask? = null
    var containerRef: WeakReference<FrameLayout>? = null

    val maxAttempts = 3
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(30)
    var timeoutJob: Job? = null
    var progressAnimator: ObjectAnimator? = null

    /**
     * Cancels the timeout job only while it is active, then stops the animator and releases the
     * ad.
     */
    override fun onCleared() {
        val job = timeoutJob
        if (job != null && job.isActive) job.cancel()
        timeoutJob = null
        cancelAll()
    }

    val timeoutTask = AdEventHandler(this, 3)

    fun loadAd(slotId: String, adContainer: FrameLayout) {
        // For subscribers, the container is emptied and set to GONE, and no slot is requested.
        if (SubscribeManager.isSubscribed()) {
            adContainer.removeAllViews()
            cancelAll()
            adContainer.visibility = View.GONE
            return
        }
        containerRef = WeakReference(adContainer)
        // The container is remembered weakly before the request, and results are routed to
        // timeoutTask.
        AdManager.showSlotWithListener(slotId, AdCallbackRouter(timeoutTask))
    }

    fun cancelAll() {
        // The animator is cancelled only while it is running. nativeAd is executed, but the
        // reference stays set.
        progressAnimator?.let { if (it.isRunning) it.cancel() }
        progressAnimator = null
        nativeAd?.execute()
    }

    /** Once a shown ad has been up for 30 s, statusLiveData gets 1 so observers load a fresh one. */
    suspend fun onAdShown() {
        delay(timeoutMillis)
        statusLiveData.value = 1
    }
}
