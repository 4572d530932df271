/*
 * Process-wide helpers for dp-to-pixel conversion, screen and device state, and launching system
 * or external screens. Screen height, battery level and Wi-Fi state are read once and kept in
 * mutable fields, so later calls return the first value read. Methods that get no Context fall
 * back to the imported app object. Each launcher builds an Intent and wraps startActivity in
 * try/catch, and some show a toast when no handler exists.
 */
package com.lorvotec.shortcut.common.utils

import androidx.work.impl.model.app
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Point
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.provider.Settings
import android.view.WindowManager
import android.widget.Toast
import androidx.core.net.toUri
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import kotlin.math.roundToInt

object SystemUtils {
    @JvmField
    val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
    /**
     * -1 means not read yet; getBatteryLevel fills it on the first successful read and never reads
     * again once it holds any other value.
     */
    var cachedBatteryLevel: Int = -1
    /**
     * Null means unknown; isWifiEnabled2 stores the first value it reads here and returns it on
     * every later call.
     */
    var wifiEnabled: Boolean? = null
    var bluetoothEnabled: Boolean? = null
    /**
     * The JVM getter is renamed so it doesn't clash with the getScreenHeight() function; 0 means
     * not measured yet.
     */
    @get:JvmName("screenHeightValue")
    var screenHeight = 0

    /**
     * Null until ShortCutApplication's first-run check; then true only after an upgrade from an
     * older version.
     */
    var isNewInstallation: Boolean? = null

    /** True when no version code was stored yet, i.e. the first launch after install. */
    var isFirstLaunchAfterInstall = false

    /** Process-wide flags that ActivityLifecycleTracker sets back to false once no activity remains. */
    var cachedFlag1: Boolean? = null
    var cachedFlag2: Boolean? = null

    /**
     * Adds 0.5 before truncating so positive results round to nearest: 3 dp at density 2.625 gives
     * 7.875 + 0.5 = 8.375, returned as 8.
     */
    fun dpToPxInt(dpValue: Int): Int {
        val scale: Float = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Same arithmetic as dpToPxInt; e.g. 10 dp at density 1.5 gives 15 + 0.5 = 15.5, returned as
     * 15.
     */
    fun dpToPxRounded(dp: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        val px = dp * density
        return (px + 0.5f).toInt()
    }

    /** [dpToPxRounded] under the name the control center library uses. */
    fun dpToPx(dp: Int): Int = dpToPxRounded(dp)

    /**
     * 获取电量百分比，首次成功获取后缓存
     */
    fun getBatteryLevel(context: Context? = null): Int {
        // 未缓存时才去读取
        if (cachedBatteryLevel == -1) {
            try {
                // Without a context argument, the shared app object supplies the system service.
                val appContext = context ?: app
                val batteryManager = appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage; storing it
                // means later calls skip the service entirely.
                cachedBatteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                return cachedBatteryLevel
            } catch (_: Exception) {
            }
        }
        // Reached when the value is already cached or the read threw; after a throw -1 comes back
        // and the next call tries again.
        return cachedBatteryLevel
    }

    var density: Float = 0f


    // Int → Float（保留小数）
    fun dpToPxFloat(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * 获取屏幕高度（像素）
     * @return 屏幕高度
     */
    fun getScreenHeight(): Int {
        // Measured once; getRealSize includes the system bars, so this is the full display height
        // rather than the app window's.
        if (screenHeight == 0) {
            val windowManager = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getRealSize(size)
            screenHeight = size.y
        }
        return screenHeight
    }

    fun scaleByWidth(size: Int): Float {
        return size.toFloat() * (screenWidth / 360)
    }

    fun isWifiEnabled2(context: Context): Boolean {
        // A cached answer returns at once, so Wi-Fi being toggled after the first call is not
        // seen.
        wifiEnabled?.let { return it }
        try {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiEnabled = wifiManager.isWifiEnabled
            return wifiEnabled == true
        } catch (e: Exception) {
            // Nothing is cached on failure, so a later call retries.
            return false
        }
    }


    fun openPlayStoreApp(context: Context, storeUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = storeUrl.toUri()
        // Pinning the Play Store package makes the start throw ActivityNotFoundException when that
        // app is absent, instead of opening another handler.
        intent.setPackage("com.android.vending")
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; an Activity
        // keeps the store in its own task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            try {
                Toast.makeText(app, R.string.cannot_find_play_store, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
            }
        }
    }

    fun openUrl(context: Context, url: String) {
        try {
            val webIntent = Intent()
            webIntent.setAction(Intent.ACTION_VIEW)
            webIntent.setData(url.toUri())
            // setFlags replaces all flags with NEW_TASK, so any kind of context can start the
            // viewer.
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(webIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /* * 发送邮件
     * @param context 上下文
     * @param email 邮箱地址
     * @param subject 邮件主题
     */
    fun sendEmail(context: Context, email: String, subject: String?) {
        try {
            // A mailto: URI with ACTION_SENDTO limits the handlers to email apps.
            val uri = ("mailto:$email").toUri()
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setData(uri)
            subject?.let {
                intent.putExtra(Intent.EXTRA_SUBJECT, it)
            }
            context.startActivity(intent)
        } catch (_: Exception) {
            try {
                Toast.makeText(app, R.string.no_email_app, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
            }
        }
    }

    fun openAppSettings(context: Context) {
        try {
            // Opens this app's own details page, addressed by a package: URI built from its
            // package name.
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                Uri.fromParts(
                    "package",
                    context.packageName,
                    null
                )
            ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        } catch (e: Exception) {
            // ignore
        }
    }

    fun openLocationSettings(context: Context) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            context.startActivity(intent)
        } catch (_: Exception) {
            // Falls back to the top-level settings screen, reusing the same intent and its
            // NEW_TASK flag.
            intent.setAction(Settings.ACTION_SETTINGS)
            try {
                context.startActivity(intent)
            } catch (_: Exception) {
            }
        }
    }

    fun getScreenBrightnessPercent(): Int {
        try {
            val resolver: ContentResolver? = app.contentResolver
            if (resolver != null) {
                val brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS)
                if (brightness == 0) return 0
                // Treats the setting as 0 to 255 and maps it to a percent: 128 gives 50.196,
                // rounded to 50.
                return (brightness / 255f * 100f).roundToInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Default when the resolver is null or the setting can't be read.
        return 50
    }
}
