/*
 * Sets the system wallpaper from an image file through WallpaperManager and closes the stream
 * afterwards; it returns false if opening the file or setting the wallpaper throws, and true
 * otherwise.
 */
package com.lorvotec.shortcut.app.wallpaper.utils

import android.content.Context
import java.io.File
import android.app.WallpaperManager

suspend fun setWallpaperFromFile(context: Context, file: File): Boolean {
    try {
        val wallpaperManager = WallpaperManager.getInstance(context.applicationContext)
        file.inputStream().use {
            wallpaperManager.setStream(it)
        }
    } catch (e: Exception) {
        return false
    }
    return true
}
