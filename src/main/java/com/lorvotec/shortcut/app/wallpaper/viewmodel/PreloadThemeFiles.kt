/*
 * Runs downloadIconUrls for every theme icon concurrently on the IO dispatcher, then awaits them
 * in list order, emitting the theme and its running percentage after each. At 100, if the remote
 * theme download status is "1", it makes a store call keyed by "pi" plus the theme id.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import android.content.Context
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.preloadThemeFiles(
    viewModel: PreviewViewModel,
    theme: Theme,
    context: Context
) {
    val themeIcons = theme.themeIcons
    val totalIcons = themeIcons?.size ?: 0
    val ids = ArrayList<kotlinx.coroutines.Deferred<Unit>>()
    if (!themeIcons.isNullOrEmpty()) {
        themeIcons.forEach { icon ->
            ids += async(Dispatchers.IO) {
                viewModel.downloadIconUrls(icon, context)
            }
        }
    }
    ids.forEachIndexed { index, id ->
        id.await()
        // Integer division, so three icons give 33, 66, 100 and only the last await reaches 100.
        // With no icons the loop never runs, so zero is never a divisor.
        val progress = (index + 1) * 100 / totalIcons
        viewModel.iconEvents.emit(Pair(theme, progress))
        // Flag the theme once every icon has been fetched
        if (progress == 100 && RemoteConfigs.getThemeDownloadStatus() == "1") {
            MmkvStore.getBooleanOrFalse(
                "pi" + theme.themeId,
                true
            )
        }

    }
}
