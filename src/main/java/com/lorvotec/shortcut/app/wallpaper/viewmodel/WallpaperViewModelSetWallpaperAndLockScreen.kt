/*
 * Downloads an image, sets a transformed copy as the home and lock screen wallpaper, falls back to
 * the system chooser on failure, then deletes the download and emits the result.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import android.app.WallpaperManager
import android.content.Context
import com.lorvotec.shortcut.app.wallpaper.utils.WallpaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WallpaperViewModel.runSetWallpaperAndLockScreen(
    imageUrl: String,
    context: Context,
    type: String,
) {
    val file = withContext(Dispatchers.IO) { downloadWallpaperFile(context, imageUrl) }
    var success = false

    file?.let {
        val adPosterFile = WallpaperUtils.transformTargetWallpaperFiles(context, it)
        // The home screen result is ignored; only the lock screen result counts
        WallpaperUtils.setWallpaperByWallpaperManager(
            context,
            adPosterFile,
            WallpaperManager.FLAG_SYSTEM
        )
        // A null result from the lock screen call counts as success, so the chooser is skipped.
        success =
            WallpaperUtils.setWallpaperByWallpaperManager(
                context,
                adPosterFile,
                WallpaperManager.FLAG_LOCK,
            ) ?: true
    }
    if (!success) {
        // The chooser gets the downloaded file, not the transformed copy; a failed download leaves
        // success false.
        file?.let { success = WallpaperUtils.showSetAsChooser(context, it) }
    }

    file?.let {
        withContext(Dispatchers.IO) { deleteLockScreenWallpaperFile(it) }
    }
    unlockEvents.emit(Pair(success, type))
}
