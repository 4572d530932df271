/*
 * Sets a Wallpaper's url as the home screen, lock screen or both wallpaper, each request in its
 * own viewModelScope coroutine, and unlocks themes on the IO dispatcher. The flows have no replay,
 * so a screen gets set and unlock events only while it is collecting. Glide futures held in
 * downloadRequests are cancelled when the view model is cleared.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel

import android.app.WallpaperManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.request.FutureTarget
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperViewModel : ViewModel() {
    val setWallpaperEvents = MutableSharedFlow<Any>()
    val setWallpaperFlow = setWallpaperEvents.asSharedFlow()

    val unlockEvents = MutableSharedFlow<Any>()
    val unlockFlow = unlockEvents.asSharedFlow()
    val downloadRequests = mutableListOf<FutureTarget<File>?>()
    companion object {
        // Runs unlockThemeTask on the IO dispatcher so a caller on the main thread can suspend for
        // its Boolean result.
        suspend fun unlockTheme(themeId: String): Boolean = withContext(Dispatchers.IO) {
            unlockThemeTask(themeId)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // cancel(true) lets downloads that are already running be interrupted; null entries are
        // skipped.
        downloadRequests.forEach { it?.cancel(true) }
        downloadRequests.clear()
    }

    // Unlocked when unlockTheme stored the flag for this theme's wallpaper url.
    fun isWallpaperUnlocked(theme: com.lorvotec.shortcut.app.themes.model.Theme): Boolean =
        com.lorvotec.shortcut.common.utils.MmkvStore.getBoolean("theme_unlock${theme.wallpaper}", false)

    /** Same as [applyWallpaper]; the name SetWallpaperAction calls. */
    fun setWallpaper(context: Context, wallpaper: Wallpaper, type: String) = applyWallpaper(context, wallpaper, type)

    /**
     * Does nothing when url is null; a type other than the three handled strings still emits the
     * started event but sets nothing.
     */
    fun applyWallpaper(context: Context, wallpaper: Wallpaper, type: String) {
        wallpaper.url?.let { url ->
            viewModelScope.launch {
                emitSetWallpaperStarted()
            }
            when (type) {
                "home_screen" -> setWallpaper(context, url, WallpaperManager.FLAG_SYSTEM, type)
                "screen_lock" -> setWallpaper(context, url, WallpaperManager.FLAG_LOCK, type)
                "all" -> viewModelScope.launch { runSetWallpaperAndLockScreen(url, context, type) }
            }
        }
    }

    fun setWallpaper(context: Context, url: String, target: Int, type: String) {
        // Only the system flag, the lock flag or both combined pass this check; any other target
        // is ignored without an event.
        if (target in listOf(
                WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK,
                WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)) {
            viewModelScope.launch {
                runSetWallpaper(url, context, target, type)
            }
        }
    }
}
