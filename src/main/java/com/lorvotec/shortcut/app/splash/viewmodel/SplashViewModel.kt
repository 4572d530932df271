/*
 * Drives the splash screen's ad wait. startSplash records a start time and posts TimeoutRunnable
 * to the main Handler every 10 ms. Meanwhile loadAd either skips ads for subscribers or starts
 * loading the splash slot once AdManager is ready. When elapsed time passes 8000 ms, or isTimeout
 * already holds at start, showSplashAd shows the first ready app-open or interstitial unit, or
 * tells SplashActivity to move on when nothing is cached. isStopped is the shared guard:
 * stopSplash and showSplashAd set it and clear the Handler, and only startSplash resets it.
 */
package com.lorvotec.shortcut.app.splash.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import remoteconfig.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class SplashViewModel : ViewModel() {

    /**
     * Checked by the runnable, stopSplash and showSplashAd, so a second stop or a late timer tick
     * does nothing.
     */
    var isStopped = false
    var isSubscribed = false

    /**
     * Held weakly so the view model does not keep the activity alive; showSplashAd neither shows
     * nor navigates if this is unset or already collected.
     */
    var activityHolder: WeakReference<SplashActivity>? = null

    /**
     * startTime is an elapsedRealtime baseline; elapsedTime is refreshed by TimeoutRunnable on
     * each tick and also feeds isTimeout.
     */
    var startTime = 0L
    var elapsedTime = 0L
    var loadDuration = 0L

    /**
     * timeoutMillis only switches the wait on when positive; maxWaitMillis is the limit actually
     * compared against elapsedTime.
     */
    val timeoutMillis = 8_000L
    val maxWaitMillis = 8_000L
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set to LOAD when a wait starts and to ERROR when a subscription means no ad is requested.
     */
    var adState = AdState.LOAD

    val mutableFlow = MutableSharedFlow<Int>()

    val sharedFlow = mutableFlow.asSharedFlow()

    /** SplashAdListener emits here when the splash ad is closed. */
    val _adClosedFlow = MutableSharedFlow<Unit>()

    /** What SplashActivity acts on: a closed splash ad leads on to the next screen. */
    val events: Flow<SplashEvent> = _adClosedFlow.map { SplashEvent.NavigateToMain }

    /**
     * One instance is reused for every post, holding a strong reference to this view model until
     * the Handler is cleared.
     */
    val timeoutRunnable = TimeoutRunnable(this)

    /**
     * Clears pending posts so the runnable cannot keep touching a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        stopSplash()
    }

    /** Ends the splash flow: clears pending timer posts so the runnable stops. */
    fun stopSplash() {
        if (isStopped) return
        isStopped = true
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * True when remote config has been fetched and the user is subscribed, or the wait has already
     * run past 8000 ms; startSplash then skips waiting and calls showSplashAd directly.
     */
    fun isTimeout() =
        (RemoteConfig.fetched && isSubscribed) || elapsedTime > maxWaitMillis
    
    /**
     * Plain Int constants, stored in adState.
     */
    private object AdState {
        const val LOAD = 1
        const val ERROR = 8
    }
    
    // 定时检查广告等待是否超时
    class TimeoutRunnable(private val viewModel: SplashViewModel) : Runnable {
        /**
         * Polls every 10 ms; e.g. startTime 1000 and a tick at 9001 give elapsedTime 8001, which
         * exceeds 8000, so the ad is shown and polling ends.
         */
        override fun run() {
            with(viewModel) {
                if (isStopped) return
                elapsedTime = SystemClock.elapsedRealtime() - startTime
                if (elapsedTime > maxWaitMillis) {
                    showSplashAd()
                    return
                }
                mainHandler.postDelayed(this@TimeoutRunnable, 10)
            }
        }
    }

    /**
     * 开屏广告冷热启广告累计请求等待时长8s
     */
    fun loadAd(isLanguageProcessed: Boolean) {
        // Subscribers get no splash ad; the timer still runs until showSplashAd ends it.
        if (SubscribeManager.isSubscribed()) {
            isSubscribed = true
            if (isStopped) return
            adState = AdState.ERROR
            return
        }
        // If either AdManager flag is already set, loading starts at once instead of waiting for
        // readyState.
        if (AdManager.foregroundFlag.or(AdManager.networkFlag)) {
            showLaunchAd(isLanguageProcessed)
            return
        }
        // 监听广告状态变化
        AdManager.readyState
            .onEach { isFinish ->
                if (isFinish) {
                    // Fires on every true emission, so the slot load can be requested more than
                    // once.
                    showLaunchAd(isLanguageProcessed)
                }
            }
            .launchIn(viewModelScope)
        // Initialisation runs off the main thread; its result is observed through readyState
        // above.
        viewModelScope.launch(Dispatchers.Default) {
            AdManager.init(ShortCutApplication.instance)
        }
    }

    /**
     * Requests the splash slot, with SplashAdListener reporting closure through _adClosedFlow.
     * When isLanguageProcessed is true, it also asks AdManager for the language and feature-intro
     * slots that are not ready yet, unless remote config "language_introduce_test" is "0" (default
     * "3").
     */
    fun showLaunchAd(isLanguageProcessed: Boolean) {
        // 加载开屏广告
        val application = ShortCutApplication.instance
        AdManager.getAdConfig()?.fullScreenLoaders?.loaderFor("splashAppopen")
            ?.loadSlot(application, "splashAppopen", SplashAdListener(this))
        // 提前加载语言页和功能介绍页广告
        if (isLanguageProcessed) {
            // 尝试加载语言选择页广告
            if (AdManager.isSlotReady("LanguageChoosePage") != true && RemoteConfig.getString("language_introduce_test", "3") != "0") {
                AdManager.showSlotWithPlacement("LanguageChoosePage", "right_top")
            }
            // 尝试加载功能介绍页广告
            if (AdManager.isSlotReady("FeatureIntroduce") != true && RemoteConfig.getString("language_introduce_test", "3") != "0") {
                AdManager.showSlotWithPlacement("FeatureIntroduce", "right_top")
            }
        }
    }

    /**
     * 展开开屏广告
     */
    fun showSplashAd() {

        // A stopped splash has already shown an ad or navigated, so it must not do either again.
        if (isStopped) return

        val activity = activityHolder?.get()
        if (activity != null) {

            // Whether a splash ad is cached decides between showing an ad and navigating on at
            // once.
            val hasSlot = AdManager.getAdConfig()?.fullScreenLoaders?.loaderFor("splashAppopen")
                ?.hasCachedAd("splashAppopen") == true

            if (hasSlot) {
                // Nothing is shown or flagged while the activity reports itself stopped.
                if (!activity.isStopped) {
                    val manager = AdManager.getAdConfig()
                    if (manager != null) {
                        val slotConfig = manager.slotCache
                        if (slotConfig.isReady) {
                            val adOption = manager.option
                            if (adOption != null && !adOption.isDisabled && adOption.networks.isNotEmpty()) {
                                // 查询当前插槽的广告源
                                val slotUnits = slotConfig.getSlot("splashAppopen")?.slotUnits
                                if (slotUnits != null) {
                                    // Slot units are tried in order, and for each every network
                                    // that supports its source; the first ready unit is shown and
                                    // the labelled break ends both loops.
                                    outer@ for (unit in slotUnits) {
                                        for (network in adOption.networks) {
                                            if (!network.supports(unit.adSource)) continue
                                            // 判断 adtype 走 appopen 还是 interstitial 分支
                                            if (unit.adtype == "APPOPEN" && network.isAppOpenReady("splashAppopen", unit.unitId)) {
                                                network.showAppOpen(activity, unit.unitId)
                                                break@outer
                                            }
                                            if (unit.adtype == "INTERSTITIAL" && network.isInterstitialReady("splashAppopen", unit.unitId)) {
                                                network.showInterstitial(activity, "splashAppopen", unit.unitId)
                                                break@outer
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Set even when no unit was ready, so the activity moves on when it next
                    // checks this flag.
                    activity.shouldNavigate = true
                }
            } else {
                // Without a cached ad, the splash screen is skipped straight away.
                activity.navigateToNext()
            }
        }

        // Ends polling whatever branch ran above, so this method acts at most once per
        // startSplash.
        if (!isStopped) {
            isStopped = true
            mainHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Resets the stop guard and either starts the 8000 ms wait or, when isTimeout already holds or
     * timeoutMillis is not positive, shows the splash ad immediately.
     */
    fun startSplash(isLanguageProcessed: Boolean) {
        // Without a MainActivity this is treated as a cold start, so initNecessary is launched
        // first.
        if (!ActivityTracker.hasMainActivity()) {
            viewModelScope.launch {
                initNecessary()
            }
        }
        elapsedTime = 0L
        isStopped = false
        if (timeoutMillis > 0 && !isTimeout()) {
            startTime = SystemClock.elapsedRealtime()
            elapsedTime = 0L
            loadDuration = 0L
            adState = AdState.LOAD
            isStopped = false
            // First tick after 10 ms; TimeoutRunnable keeps reposting itself from there.
            mainHandler.postDelayed(timeoutRunnable, 10)
            val hasMain = ActivityTracker.hasMainActivity()
            if (hasMain) {
                loadAd(isLanguageProcessed)
            } else {
                // On a cold start a subscriber gets no ad load at all, only adState ERROR, and the
                // timer decides when the splash ends.
                if (SubscribeManager.isSubscribed()) {
                    isSubscribed = true
                    if (isStopped) return
                    adState = AdState.ERROR
                } else {
                    loadAd(isLanguageProcessed)
                }
            }
            return
        }
        // With config fetched and a subscription, there is usually no cached ad, so this leads to
        // navigateToNext.
        showSplashAd()
    }
}
