/*
 * Deletes the downloaded lock screen wallpaper file, returning whether deletion succeeded.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import java.io.File

internal fun deleteLockScreenWallpaperFile(file: File): Boolean {
    return file.delete()
}
