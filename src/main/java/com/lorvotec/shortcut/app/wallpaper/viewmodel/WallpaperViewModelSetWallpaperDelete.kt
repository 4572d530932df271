/*
 * Deletes the downloaded wallpaper file, returning whether deletion succeeded.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import java.io.File

internal fun deleteWallpaperFile(file: File): Boolean {
    return file.delete()
}
