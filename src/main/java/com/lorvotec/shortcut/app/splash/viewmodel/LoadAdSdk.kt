/*
 * Configures the ad networks once and then asks the manager returned by q() to start loading. The
 * first block runs only while AdManager.configReady is false. It builds AdMob and AppLovin
 * providers and marks this device as an AdMob test device when a certain package is installed. It
 * then wraps the networks, the AdTracker callbacks and an executor in an AdOption and hands a copy
 * to the manager with the application context. The second block runs while AdManager.sdkReady is
 * false and starts loading, ignoring any Throwable.
 */
package com.lorvotec.shortcut.app.splash.viewmodel

import androidx.work.impl.model.app
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.ad.AdTracker
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import app.ads.AdMobProvider
import ads.applovin.AppLovinAdProvider
import adsdk.AdOption
import adsdk.SlotEmitter
import mediation.AdConfig
import mediation.AdNetwork
import adsdk.AdThreadFactory
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal fun loadAdSdk() {
    // configReady is set only at the end of this block, even when q() returns null, so later calls
    // skip the setup.
    if (!AdManager.configReady) {
        val adNetworks = arrayListOf<AdNetwork>()

        val adMobParams = AdConfig()
        HashMap<Any, Any>()
        val context = app
        var hasTopActivity = false
        synchronized(AdManager) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, which
                // leaves hasTopActivity false; other exceptions are ignored the same way.
                if (context.packageManager.getPackageInfo("com.willme.topactivity", 0) != null) {
                    hasTopActivity = true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
            }
        }
        if (hasTopActivity) {
            // register this device as a test device by the MD5 of its android id
            val androidId: String = Settings.Secure.getString(app.contentResolver, "android_id")
            if (!TextUtils.isEmpty(androidId)) {
                var md5 = ""
                try {
                    val digest = MessageDigest.getInstance("MD5")
                    digest.update(androidId.toByteArray(Charset.forName("UTF8")))
                    val builder = StringBuilder()
                    for (b in digest.digest()) {
                        // Masking with 0xff turns the signed byte into 0..255, and values below 16
                        // get a leading zero so each byte gives two hex digits, e.g. 0x0A gives
                        // "0a", not "a"; the 16 MD5 bytes give 32 characters.
                        val value = b.toInt() and 0xff
                        if (value < 16) {
                            builder.append("0")
                        }
                        builder.append(Integer.toHexString(value))
                    }
                    md5 = builder.toString()
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                }
                // Locale.ROOT keeps the uppercasing independent of the device locale.
                val testDevices = arrayOf(md5.uppercase(Locale.ROOT))
                adMobParams.useTestDevices = true
                adMobParams.testDeviceIds.addAll(testDevices.copyOf().asList())
            }
        }
        HashMap<Any, Any>()

        adNetworks.add(
            AdMobProvider(adMobParams)
        )

        val appLovinConfig = AdConfig()

        adNetworks.add(
            AppLovinAdProvider(appLovinConfig)
        )

        // Each callback slot gets its own AdTracker, told apart only by its integer argument.
        val option = AdOption().apply {
            this.networks = adNetworks
            this.primaryCallback = AdTracker(4)
            this.secondaryCallback = AdTracker(0)
            this.networkCallback = AdTracker(1)
            this.eventCallback = AdTracker(3)
            this.executor = ExecutorHolder.executor()
        }

        // Copies each field by reference, so both options share the same network list and
        // trackers.
        val builtOption = AdOption()
        builtOption.networks = option.networks
        builtOption.primaryCallback = option.primaryCallback
        builtOption.secondaryCallback = option.secondaryCallback
        builtOption.eventCallback = option.eventCallback
        builtOption.networkCallback = option.networkCallback
        builtOption.executor = option.executor

        val manager = com.tiktok.appevents.a_2.q()
        if (manager != null) {
            val appContext: Context? = app
            if (appContext != null) {
                builtOption.networks!!.size
            }
            manager.option = builtOption
            manager.context = appContext!!.applicationContext
            if (manager.context != null) {
                // Every network gets the network tracker before any loader is created.
                for (network in builtOption.networks!!) {
                    network.setAdTracker(builtOption.networkCallback)
                }
                var executor: Executor? = builtOption.executor
                if (executor == null) {
                    // The fallback pool has 1 core thread, at most 20 threads, a 30 second idle
                    // time and a queue of 2048 tasks; when the queue is full the oldest queued
                    // task is dropped to admit the new one.
                    val threadPool = ThreadPoolExecutor(
                        1, 20, 30L, TimeUnit.SECONDS,
                        LinkedBlockingQueue(2048),
                        AdThreadFactory(0),
                        ThreadPoolExecutor.DiscardOldestPolicy()
                    )
                    // Lets even the core thread end after 30 idle seconds, so an unused pool holds
                    // no threads.
                    threadPool.allowCoreThreadTimeOut(true)
                    executor = threadPool
                }
                manager.executor = executor
                val currentOption = manager.option
                if (currentOption != null) {
                    // Primary and secondary callbacks get emitters that differ in their boolean
                    // flag; they run only after the manager's option and executor are assigned.
                    currentOption.primaryCallback?.onInit(SlotEmitter(true, manager))
                    manager.option!!.secondaryCallback?.onInit(SlotEmitter(false, manager))
                }
                // The loaders of every format share the manager's slot cache and the option
                // assigned above.
                manager.createLoaders()
            }
        }
        AdManager.configReady = true
    }
    // This function never sets sdkReady, so every call made while it is false calls startLoading
    // again.
    if (!AdManager.sdkReady) {
        try {
            com.tiktok.appevents.a_2.q()?.startLoading(AdTracker(2))
        } catch (e: Throwable) {
        }
    }
}
