/*
 * Shows a Lottie splash animation and then either opens the next screen or closes. initView checks
 * whether the launch came from the launcher, copies push extras into AppHelper, handles the
 * update-notification source and, when consent is needed, waits for the privacy dialog before
 * calling loadSplashAnimation. loadSplashAnimation gives SplashViewModel a weak reference to the
 * activity and starts it. A NavigateToMain event, the end of the animation, or onResume with
 * shouldNavigate set all call navigateToNext, which isNavigating limits to a single run. onStop
 * finishes tracked ad activities and the splash itself unless an ad activity is present.
 */
package com.lorvotec.shortcut.app.splash.activity

import analytics.AnalyticsLogger
import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ui.binding.LottieBinding
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.splash.viewmodel.SplashEvent
import com.lorvotec.shortcut.app.splash.viewmodel.SplashViewModel
import com.lorvotec.shortcut.common.activity.LanguageSelectorActivity
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import app.privacy.ConsentHelper
import app.util.AppHelper
import remoteconfig.RemoteConfig
import androidx.viewbinding.ViewBinding

class SplashActivity : BaseActivity<ViewBinding>() {

    private val viewModel: SplashViewModel by viewModels()

    /**
     * This flag is only forwarded as the "isNew" extra; nothing in this class sets it to true.
     */
    var isNew = false
    /**
     * Set on the first accepted navigateToNext call and never reset, so later triggers start no
     * second screen.
     */
    private var isNavigating = false
    /** Set once the splash ad is shown; returning to this screen then moves on. */
    var shouldNavigate = false
    /**
     * True only for a launcher start while no MainActivity is tracked; it gates the language
     * selector and is passed to startSplash.
     */
    private var isLauncherEntry = false

    override fun createBinding(): ViewBinding {
        return LottieBinding.inflate(layoutInflater)
    }

    override fun initObserves() {
        // Collect splash events from the view model
        lifecycleScope.launch {
            // A LoadIntroModel event calls loadSplashAnimation again, which reloads the
            // composition and calls startSplash again.
            viewModel.events
                .collect { event ->
                    when (event) {
                        is SplashEvent.NavigateToMain -> navigateToNext()
                        is SplashEvent.LoadIntroModel -> loadSplashAnimation()
                    }
                }
        }

    }

    override fun initView(bundle: Bundle?) {
        // Wire up the system back-press handler
        onBackPressedDispatcher.addCallback(this) {}

        // 冷启动(独立 task,MainActivity 未启动)— 判断是否从 launcher 进入
        isLauncherEntry = intent?.action == Intent.ACTION_MAIN
                && intent?.hasCategory(Intent.CATEGORY_LAUNCHER) == true
                && !ActivityTracker.hasMainActivity()

        // Mark app as started and resumed
        ShortCutApplication.instance.hasStartedActivity = true
        AnalyticsLogger.logItemEvent("splash", "show")
        ShortCutApplication.instance.isResumed = true

        // Parse push notification extras from intent
        this.intent?.extras?.let { extra ->
            AppHelper.isFromPush = false
            AppHelper.pushId = extra.getString("resource_key").orEmpty()
            AppHelper.pushType = extra.getString("resource_type").orEmpty()
            AppHelper.pushCategory = extra.getString("widget_category").orEmpty()
            AppHelper.pushPubId = extra.getInt("pubId", -1)
            android.util.Log.d("PushHelper", "onPushDataReceived id = ${AppHelper.pushId}  type = ${AppHelper.pushType}  category = ${AppHelper.pushCategory} pubId = ${AppHelper.pushPubId}")
        }

        // Update push notification: complete the in-app update and close the app's activities
        if ("update_push_notif" == intent?.getStringExtra("source")) {
            // completeUpdate runs after a 500 ms delay, and the screens close after another 500
            // ms. The early return skips the consent dialog and the animation.
            lifecycleScope.launch {
                delay(500L)
                val manager = AppUpdateManagerFactory.create(ShortCutApplication.instance)
                manager.completeUpdate()
                delay(500L)
                finish()
                runCatching { ActivityTracker.getMainActivity()?.finish() }
            }
            return
        }

        // 显示隐私弹框
        if (ConsentHelper.needsPrivacyConsent(this, true)) {
            // Here the animation and the view model start only from the dialog callback, so the
            // splash flow waits for the dialog.
            ConsentHelper.showPrivacyDialog(supportFragmentManager) { loadSplashAnimation() }
        } else {
            loadSplashAnimation()
        }

        // Consume the back press so the user cannot dismiss the splash screen
        onBackPressedDispatcher.addCallback(this) {}
    }

    override fun isControlCenterPreview() = true

    // ── Navigation ───────────────────────────────────────────────────────────────

    fun navigateToNext() {
        if (isNavigating || isFinishing) return
        isNavigating = true
        ShortCutApplication.instance.isResumed = false

        val source = this.intent?.getStringExtra("source")
        // && binds tighter than ||. With MainActivity alive, pushId "a" and pushType "" the screen
        // just finishes; with both non-empty it continues. A source of "prayer",
        // "update_push_notif" or "pet" always finishes.
        val shouldSkipNavigation = ActivityTracker.hasMainActivity()
                && (AppHelper.pushId.isEmpty() || AppHelper.pushType.isEmpty())
                || "prayer" == source
                || "update_push_notif" == source
                || "pet" == source

        if (shouldSkipNavigation) {
            finish()
            return
        }

        // A null or empty source becomes "splash".
        val resolvedSource = if (source.isNullOrEmpty()) "splash" else source

        val extras = intent?.extras
        // The remote value defaults to "3"; any value other than "0" sends unsubscribed launcher
        // starts to the language selector.
        val nextIntent = if (isLauncherEntry
            && !SubscribeManager.isSubscribed()
            && RemoteConfig.getString("language_introduce_test", "3") != "0"
        ) {
            Intent(this, LanguageSelectorActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java)
        }
        nextIntent.putExtra("source", resolvedSource)
            .putExtra("isNew", isNew)
        // putExtras runs after the putExtra calls, so incoming "source" or "isNew" extras replace
        // the values set above.
        if (extras != null) {
            nextIntent.putExtras(extras)
        }
        startActivity(nextIntent)
        finish()
    }

    // ── Splash / Intro animation ─────────────────────────────────────────────────

    fun loadSplashAnimation() {
        // The cast relies on createBinding returning a LottieBinding.
        val binding = binding as LottieBinding
        binding.overlayAnimationView.setImageAssetsFolder("splash/images/")
        // The composition loads asynchronously. Its listener sets the composition and adds the end
        // listener later, while the view is already shown below.
        LottieCompositionFactory.fromAsset(applicationContext, "splash/data.json")
            .addListener { composition ->
                binding.overlayAnimationView.enableMergePathsForKitKatAndAbove(true)
                binding.overlayAnimationView.setComposition(composition)
                binding.overlayAnimationView.addAnimatorListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            navigateToNext()
                        }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
            }
        binding.overlayAnimationView.isVisible = true
        binding.overlayAnimationView.progress = 0.01f // 提前显示第一帧
        // Register the splash listener, then start the splash flow
        viewModel.activityHolder = WeakReference(this@SplashActivity)
        viewModel.startSplash(isLauncherEntry)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Block hardware back (KEYCODE_BACK=4) and home (KEYCODE_HOME=3) keys
        return when (keyCode) {
            // Returning true consumes the key, so neither key leaves or closes the splash.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from the ad with shouldNavigate set moves on here, unless navigation has
        // already begun.
        val pending = shouldNavigate
        if (pending && !isNavigating) {
            navigateToNext()
        }
    }

    override fun onStop() {
        super.onStop()
        // While an ad activity is tracked, stopping leaves the splash running so the flow can
        // resume afterwards.
        if (ActivityTracker.hasAdActivity()) return

        // The iterator's remove keeps the walk valid while entries are dropped. Each activity
        // whose class name contains "AdActivity" is removed and finished, and exceptions are
        // ignored per entry.
        val iterator = ActivityTracker.activities.listIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val className = next.componentName.className
            if (!TextUtils.isEmpty(className) && className.contains("AdActivity")) {
                try {
                    iterator.remove()
                    next.finish()
                } catch (_: Exception) {
                }
            }
        }
        ActivityTracker.activities.remove(this)

        // Any stop that is not caused by an ad ends the splash flow and finishes the screen.
        viewModel.stopSplash()

        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The close event is logged on every destroy, whether the screen navigated, was skipped or
        // stopped.
        AnalyticsLogger.logItemEvent("splash", "close")
    }

}
