/*
 * Holds the state of a self-rendered banner slot. loadAd hands a kind-0 AdEventHandler to
 * AdManager, and that handler fills the container, stores the ad in task, retries on failure
 * through attemptCounter and schedules refreshJob, which sets the LiveData that observers watch.
 */
package com.lorvotec.shortcut.common.viewmodel

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ads.AdCallbackRouter
import ads.fetch.AdTask
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class BannerAdViewModel : ViewModel() {

    // 自定义banner广告
    var task: AdTask? = null

    var containerRef: WeakReference<FrameLayout>? = null

    var refreshJob: Job? = null

    // 超时时间（毫秒）
    val timeoutMillis = TimeUnit.SECONDS.toMillis(30)

    val MAX_ATTEMPTS = 3

    // 可变的 LiveData 与供外部观察的 LiveData
    val _adStatusLiveData = MutableLiveData<Int>()
    val adStatusLiveData: LiveData<Int> = _adStatusLiveData

    val attemptCounter =  AtomicInteger(0)

    private val listener = AdEventHandler(kind = 0, owner = this)


    fun loadAd(slotId: String, adContainer: FrameLayout) {
        // Subscribers get no ad: the container is cleared and hidden, the held task gets
        // execute(), and containerRef is left unchanged.
        if (SubscribeManager.isSubscribed()) {
            adContainer.removeAllViews()
            task?.execute()
            adContainer.visibility = View.GONE
            return
        }
        // Only a weak reference is kept; the handler drops callbacks once get() returns null.
        containerRef = WeakReference(adContainer)
        AdManager.showSlotWithListener(slotId, AdCallbackRouter(listener))
    }

    override fun onCleared() {
        // ViewModel销毁时取消广告请求，避免内存泄漏
        stopAutoRefreshLoop()
        task?.execute()
    }

    private fun stopAutoRefreshLoop() {
        refreshJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        refreshJob = null
    }
}
