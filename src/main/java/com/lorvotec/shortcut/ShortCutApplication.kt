/*
 * Application that hands out the Hilt component and runs startup work only in the main process.
 * onCreate first fetches the component once and calls the platform onCreate. In the main process
 * it then records install or upgrade state, registers activity tracking, queues startup tasks,
 * starts the font and AppsFlyer coroutines and fills in the control-center settings. Flags such as
 * hasStartedActivity and isResumed are plain fields that other classes read and write. onTerminate
 * releases the in-app update listener.
 */
package com.lorvotec.shortcut

import androidx.work.impl.model.app
import android.app.Application
import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import business.main.ControlCenterCallbackHandler
import colorpicker.ColorPickerSettings
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib
import com.lorvotec.picker.dialog.DialogColor
import com.lorvotec.shortcut.common.utils.AppCoroutines
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import com.lorvotec.shortcut.common.utils.GlobalCoroutines
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.manager.WidgetManager
import com.zalrara.controlcenter.ControlCenterConstants
import dagger.hilt.internal.GeneratedComponentManager
import app.di.ComponentManagerProvider
import inappupdate.UpdateHelper
import kotlinx.coroutines.launch
import registry.ProviderRegistry
import remoteconfig.RemoteConfig
import settings.DefaultProvider
import tool.ControlCenterHelper

class ShortCutApplication : Application(), GeneratedComponentManager<Any> {

    val component = ComponentManagerProvider(AppComponentSupplier(this))

    @JvmField
    var hasAppStarted = false

    @JvmField
    var isInBackground = false

    @JvmField
    var shouldShowSplash = false

    @JvmField
    var created = false

    /** True while the app is in the foreground; kept by AppForegroundObserver. */
    @JvmField
    var hasStartedActivity = false

    /** When set, the next return to the foreground does not reopen the splash screen. */
    @JvmField
    var isResumed = false

    val launchListener = AppsFlyerRequestCallback()
    val conversionListener = AppsFlyerConversionCallback()

    override fun generatedComponent(): Any {
        return component.generatedComponent()
    }

    /**
     * Only the main process posts a ContextTask to the app thread; a null base skips it.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        base?.takeIf { AppUtils.isMainProcess(it) }?.also {
            ExecutorHolder.getAppThread().execute(androidx.appcompat.app.ContextTask(it, 4))
        }
    }

    /**
     * The created flag limits the component fetch to the first call, but super.onCreate runs on
     * every call.
     */
    fun injectOnce() {
        if (!created) {
            created = true
            component.generatedComponent() as ShortCutApplicationInjector
        }
        super.onCreate()
    }

    override fun onCreate() {
        injectOnce()
        // Other processes stop here, so instance stays unset and none of the setup below runs
        // there.
        if (!AppUtils.isMainProcess(this)) {
            return
        }
        instance = this@ShortCutApplication
        // Runs once per process, while isNewInstallation is still null. A saved value of 0 gives
        // first launch true and isNewInstallation false. A saved 3000 sets isNewInstallation and
        // isRemoteConfigRequestStart to true. A saved 3229 skips the block and leaves
        // isNewInstallation false.
        if (SystemUtils.isNewInstallation == null) {
            // 根据上次记录的版本号判断首次安装或升级
            val savedVersionCode = MmkvStore.getInt("APP_VERSIONCODE", 0)
            var upgraded = false
            SystemUtils.isNewInstallation = false
            SystemUtils.isFirstLaunchAfterInstall = savedVersionCode == 0
            if (3229 > savedVersionCode) {
                ControlCenterHelper.clearOldCache(savedVersionCode)
                if (savedVersionCode != 0) {
                    upgraded = true
                }
                SystemUtils.isNewInstallation = upgraded
                RemoteConfig.isRemoteConfigRequestStart = savedVersionCode != 0
            }
            // Written on every launch, so the next launch compares against 3229.
            MmkvStore.putInt("APP_VERSIONCODE", 3229)
        }
        // 监听生命周期
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        ProviderRegistry.provider = DefaultProvider(1)
        ColorPickerSettings.dialogColor = DialogColor().cancelTextColor(Color.BLACK).okTextColor(Color.BLACK)
        androidx.work.impl.model.u(17).run {
            // A DeferredTask built from the application gets type 0, which registers
            // AppForegroundObserver on the process lifecycle when it runs.
            e(DeferredTask(this@ShortCutApplication))
            e(StartupTask("initFont", 1))
            e(StartupTask("ForegroundNotification", 2))
            e(StartupTask("sticker", 3))
            e(StartupTask("HookHelper", 4))
            q()
        }
        // The collection lasts as long as the GlobalCoroutines scope, passing each fontsLoaded
        // value to FontsLoadedCollector.
        GlobalCoroutines.launch {
            WidgetManager.fontsLoaded.collect(FontsLoadedCollector)
        }

        AppCoroutines.launch {
            // init comes first, and the session interval and consent are set before start so they
            // apply to that start call.
            AppsFlyerLib.getInstance().init(
                "YOUR_APPSFLYER_DEV_KEY",
                conversionListener,
                applicationContext
            )
            val consent = AppsFlyerConsent.forNonGDPRUser()
            AppsFlyerLib.getInstance().setMinTimeBetweenSessions(8)
            AppsFlyerLib.getInstance().setConsentData(consent)
            AppsFlyerLib.getInstance().start(applicationContext, "YOUR_APPSFLYER_DEV_KEY", launchListener)
        }
        // 控制中心依赖的SDK init
        val application = app
        val notificationTitle = application.getString(R.string.app_name)
        val notificationIconColor = ContextCompat.getColor(
            application, R.color.notifi_color
        )
        ControlCenterConstants.context = application
        ControlCenterConstants.appName = notificationTitle
        ControlCenterConstants.notificationIcon = R.mipmap.ic_notification
        ControlCenterConstants.notificationColor = notificationIconColor
        helpers.z_2.b = application
        // A new AppsFlyerRequestCallback is created here rather than reusing launchListener.
        ControlCenterConstants.requestCallback = AppsFlyerRequestCallback()
        ControlCenterConstants.callbackHandler = ControlCenterCallbackHandler(application, 1)
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android calls onTerminate only in emulated process environments, not on production
        // devices.
        val helper = UpdateHelper.instance
        if (helper != null) {
            // The listener is unregistered only if it was registered and both the manager and the
            // listener are non-null; the manager reference and the shared instance are cleared
            // either way.
            if (helper.isListenerRegistered) {
                val manager = helper.appUpdateManager
                val listener = helper.installListener
                if (manager != null && listener != null) {
                    manager.unregisterListener(listener)
                }
            }
            helper.appUpdateManager = null
        }
        UpdateHelper.instance = null
    }

    companion object {
        /**
         * Set only in the main process's onCreate; reading it earlier or in another process throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: ShortCutApplication
    }
}
