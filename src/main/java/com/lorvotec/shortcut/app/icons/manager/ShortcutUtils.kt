package com.lorvotec.shortcut.app.icons.manager

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import appinfo.AppInfo
import com.bumptech.glide.Glide
import com.lorvotec.shortcut.app.icons.activity.ChangeIconProxyActivity
import com.lorvotec.shortcut.app.icons.model.IconData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URLEncoder

/**
 * Helpers for building shortcut intents and ids, for checking pinned shortcuts, and for pinning a
 * changed-icon shortcut.
 */
object ShortcutUtils {

    /**
     * Builds a VIEW intent for `app://theme.icon/{urlEncodedProcessName}`.
     */
    @JvmStatic
    fun createThemeIntent(info: ApplicationInfo): Intent =
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("app://theme.icon/${URLEncoder.encode(info.processName, "utf-8")}")
        )

    /** Concatenates the hash codes of [pkg] and [appName] into an id. */
    fun buildShortcutId(pkg: String, appName: String): String =
        "${pkg.hashCode()}${appName.hashCode()}"

    /**
     * Pins a launcher shortcut that shows [iconData]'s picture (its rendered DIY image, else its
     * icon URL) with its label (styled name, else name, else the app name) and opens [appInfo]'s
     * activity through ChangeIconProxyActivity. The id is buildShortcutId(package, shortcutId or
     * app name), the one ChangeIconViewModel.onResume checks. When [firstInstall] is false and that
     * shortcut is already pinned, it is updated in place instead of asking the launcher again.
     */
    suspend fun installShortCut(context: Context, iconData: IconData, appInfo: AppInfo, firstInstall: Boolean) {
        val activityInfo = appInfo.activityInfo
        val bitmap = loadBitmap(context, iconData) ?: return
        val intent = createThemeIntent(activityInfo.applicationInfo).apply {
            setClass(context, ChangeIconProxyActivity::class.java)
            putExtra("packageName", activityInfo.packageName)
            putExtra("mainActivity", activityInfo.name)
        }
        val id = buildShortcutId(activityInfo.packageName, iconData.shortcutId ?: appInfo.appName)
        val label = iconData.styledName?.takeIf { it.isNotBlank() } ?: iconData.name?.takeIf { it.isNotBlank() } ?: appInfo.appName
        val info = ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(label)
            .setIcon(IconCompat.createWithBitmap(bitmap))
            .setIntent(intent)
            .build()
        if (!firstInstall && isShortcutPinned(context, id)) {
            ShortcutManagerCompat.updateShortcuts(context, listOf(info))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.requestPinShortcut(
                context.getSystemService(ShortcutManager::class.java), info.toShortcutInfo(), null
            )
        } else {
            ShortcutManagerCompat.requestPinShortcut(context, info, null)
        }
    }

    /** The shortcut picture at 192 px; null when it cannot be loaded. */
    private suspend fun loadBitmap(context: Context, iconData: IconData): Bitmap? = withContext(Dispatchers.IO) {
        val model: Any? = iconData.image?.takeIf { it.isNotEmpty() }?.let { if (it.startsWith("/")) File(it) else it }
            ?: iconData.iconUrl
        if (model == null) return@withContext null
        try {
            Glide.with(context.applicationContext).asBitmap().load(model).submit(192, 192).get()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns true if the launcher reports a pinned shortcut with [id].
     */
    fun isShortcutPinned(context: Context, id: String): Boolean {
        // Only pinned shortcuts are queried, so a dynamic shortcut with the same id gives false.
        // An empty pinned list also gives false.
        val pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
        return pinned.any { it.id == id }
    }
}
