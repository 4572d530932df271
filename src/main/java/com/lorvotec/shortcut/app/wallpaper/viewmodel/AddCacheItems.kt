/*
 * Appends the cached wallpaper library to a list in reverse order, and skips the cache when
 * reading it throws.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import com.lorvotec.shortcut.app.wallpaper.utils.WallpaperLibrary

internal fun addCacheItems(list: MutableList<Any>) {
    try {
        WallpaperLibrary.getWallpaperLibrary().apply {
            if (isNotEmpty()) {
                list.addAll(this)
                if (list.isNotEmpty()) {
                    // Reverses the whole list, so any items already in it move behind the cached
                    // ones.
                    list.reverse()
                }
            }
        }
    } catch (_: Exception) {
        // A cache that cannot be read is skipped.
    }
}
