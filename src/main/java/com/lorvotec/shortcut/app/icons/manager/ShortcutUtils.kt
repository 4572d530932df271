package com.lorvotec.shortcut.app.icons.manager

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import androidx.core.content.pm.ShortcutManagerCompat
import java.net.URLEncoder

/**
 * Helpers for building shortcut intents and ids and for checking pinned shortcuts.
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
     * Returns true if the launcher reports a pinned shortcut with [id].
     */
    fun isShortcutPinned(context: Context, id: String): Boolean {
        // Only pinned shortcuts are queried, so a dynamic shortcut with the same id gives false.
        // An empty pinned list also gives false.
        val pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
        return pinned.any { it.id == id }
    }
}
