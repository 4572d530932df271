/*
 * Shared top-level helpers for the control center. They hold a list of calculator package names
 * and a shared Gson, look up unlocked control center data by key, and check notification listener
 * access. They also load image files into views, build the intent that enables the service, run
 * data parsing off the main thread and validate an unpacked data directory.
 */
package com.zalrara.controlcenter.tool

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.Settings
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalDataSource
import com.zalrara.controlcenter.data.ControlCenterLocalItem
import com.zalrara.controlcenter.service.ControlCenterService
import com.zalrara.controlcenter.service.NotificationService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Package names of calculator apps from several device makers, kept in list order.
 */
val calculatorPackages: List<String> = listOf(
    "com.android.calculator2",
    "com.sec.android.app.popupcalculator",
    "com.oneplus.calculator",
    "com.miui.calculator",
    "com.huawei.calculator",
    "com.oppo.calculator",
    "com.coloros.calculator",
    "com.mediatek.calculator",
    "com.sonyericsson.android.calculator",
    "com.asus.calculator",
    "com.nokia.calculator",
    "com.sonymobile.android.calculator",
    "com.sonymobile.xperia.calculator",
    "com.asus.calculator",
    "com.nokia.calculator",
    "com.lge.calculator",
    "com.htc.calculator",
    "com.samsung.android.app.calculator",
    "com.samsung.android.calculator",
    "com.lenovo.calculator",
    "com.motorola.calculator2",
    "com.motorola.calculator",
    "com.motorola.calculatornext",
    "com.motorola.calculatornextgen"
)
/**
 * A single Gson with default settings, shared by every caller of this file's functions.
 */
val gson: Gson = Gson()

/**
 * Suspends while the unlocked list is loaded. It returns the first item whose key equals key, or
 * null when none match.
 */
suspend fun getControlCenterDataByKey(key: String): ControlCenterLocalItem? {
    return ControlCenterLocalDataSource.getUnlockControlCenters()
        .find { it.key == key }

}

fun isNotificationListenerEnabled(context: Context): Boolean {
    // On API 27 and later, the system is asked directly whether NotificationService holds listener
    // access. If the service is not a NotificationManager, the result is false.
    return if (Build.VERSION.SDK_INT >= 27) {
        context.getSystemService(Context.NOTIFICATION_SERVICE).let { it as? NotificationManager }
            ?.isNotificationListenerAccessGranted(
                ComponentName(
                    context,
                    NotificationService::class.java
                )
            ) ?: false
    } else {
        // Older versions read the secure setting that lists the enabled listener components. This
        // is a substring test against this app's package name, and a null setting counts as not
        // enabled.
        val enabledNotificationListeners =
            Settings.Secure.getString(
                context.contentResolver,
                "enabled_notification_listeners"
            )
        return if (enabledNotificationListeners != null) enabledNotificationListeners.contains(context.packageName) else false
    }
}

fun ImageView.loadImage(drawable: File) {
    // The file is decoded as a Drawable, with Glide's memory cache left enabled.
    Glide.with(context).`as`(Drawable::class.java).load(drawable)
        .skipMemoryCache(false).into(this)
}

fun logDebug(msg: String) {
    // Writes nothing; the tag is read but not used
    ControlCenterConstants.TAG
    ControlCenterConstants.TAG
}

fun createServiceEnableIntent(context: Context): Intent {
    return Intent(context, ControlCenterService::class.java).apply {
        // ControlCenterService receives this string pair as its action extra.
        putExtra("control_center_service_action", "action_service_enable")
    }
}

suspend fun parseControlCenterData(data: ControlCenterData) {
    // buildComponentLocalList runs on the IO dispatcher. The caller suspends until it finishes.
    withContext(Dispatchers.IO) {
        data.buildComponentLocalList()
    }
}

/**
 * Returns true only if the directory exists and holds a regular file named v5.txt. Null or empty
 * paths return false without touching the disk.
 */
fun isValidDataDir(dataDir: String?): Boolean {
    if (dataDir != null && dataDir.isNotEmpty()) {
        val file = File(dataDir)
        if (!file.exists()) {
            return false
        }

        val versionFile = File(file, "v5.txt")
        val valid = versionFile.exists() && versionFile.isFile
        if (!valid) {
            // An existing directory without the version file is deleted with all its contents, so
            // the next check on that path also returns false.
            file.deleteRecursively()
        }
        return valid
    }
    return false
}
