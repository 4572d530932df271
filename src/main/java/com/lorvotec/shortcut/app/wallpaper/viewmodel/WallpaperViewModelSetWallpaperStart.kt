/*
 * Emits true on setWallpaperEvents, suspending until the emission is accepted.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

internal suspend fun WallpaperViewModel.emitSetWallpaperStarted() {
    setWallpaperEvents.emit(true)
}
