/*
 * Works like setWallpaperFromFile but passes which to WallpaperManager.setStream, with no crop
 * hint and backup allowed, so the caller picks the target, such as FLAG_SYSTEM or FLAG_LOCK; any
 * exception returns false.
 */
package com.lorvotec.shortcut.app.wallpaper.utils

import android.app.WallpaperManager
import android.content.Context
import java.io.File

suspend fun setWallpaperFromFileWithWhich(
    context: Context, file: File, which: Int
): Boolean {
    try {
        val wallpaperManager = WallpaperManager.getInstance(context.applicationContext)
        file.inputStream().use {
            wallpaperManager.setStream(it, null, true, which)
        }
    } catch (e: Exception) {
        return false
    }
    return true
}
