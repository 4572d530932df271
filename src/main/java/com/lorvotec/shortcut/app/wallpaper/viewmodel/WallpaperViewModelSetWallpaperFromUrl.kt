/*
 * Sets a downloaded image as wallpaper using the which flag, falls back to a chooser, then removes
 * the download and emits success paired with type.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import android.content.Context
import com.lorvotec.shortcut.app.wallpaper.utils.WallpaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WallpaperViewModel.runSetWallpaper(
    imageUrl: String,
    context: Context,
    which: Int,
    type: String,
) {
    val file = withContext(Dispatchers.IO) { downloadWallpaperFile(context, imageUrl) }
    var success = false

    file?.let {
        val adPosterFile = WallpaperUtils.transformTargetWallpaperFiles(context, file)
        // A null result is treated as success.
        success =
            WallpaperUtils.setWallpaperByWallpaperManager(context, adPosterFile, which) ?: true
    }
    // Fall back to the system chooser when setting the wallpaper directly failed
    if (!success) {
        file?.let { success = WallpaperUtils.showSetAsChooser(context, it) }
    }

    file?.let {
        // The file is deleted whatever the outcome, before unlockEvents is notified.
        withContext(Dispatchers.IO) { deleteWallpaperFile(it) }
    }
    unlockEvents.emit(Pair(success, type))
}
