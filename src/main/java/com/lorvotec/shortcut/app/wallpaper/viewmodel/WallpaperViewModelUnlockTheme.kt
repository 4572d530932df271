package com.lorvotec.shortcut.app.wallpaper.viewmodel

import com.lorvotec.shortcut.common.utils.MmkvStore

// Same store write as unlockTheme, for callers without a view model.
internal fun unlockThemeTask(imgUrl: String): Boolean =
    MmkvStore.getBooleanOrFalse("theme_unlock$imgUrl", true)

internal fun WallpaperViewModel.unlockTheme(imgUrl: String?): Boolean {
    // Unlock state is stored per image, keyed by its URL.
    val isUnLock = MmkvStore.getBooleanOrFalse("theme_unlock$imgUrl", true)
    return isUnLock
}
