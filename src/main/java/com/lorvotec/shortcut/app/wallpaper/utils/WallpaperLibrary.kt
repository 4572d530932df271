/*
 * Keeps the saved wallpaper list: it is read once from a JSON file in the app's private
 * saved_objects directory, held in memory, and changed in place by saveWallpaper and delWallpaper,
 * which each hand the whole list to a SaveListTask on an executor. Newly saved entries are also
 * emitted on wallpaperFlow.
 */
package com.lorvotec.shortcut.app.wallpaper.utils

import androidx.work.impl.model.app
import android.content.Context
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.lorvotec.shortcut.app.sticker.SaveListTask
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

object WallpaperLibrary {
    /**
     * Null until the first getWallpaperLibrary call; after that, the same list instance is
     * returned to every caller and mutated by them.
     */
    private var wallpaperCache: MutableList<Wallpaper>? = null
    /**
     * Created with no replay, so collectors see only wallpapers saved while they are collecting.
     */
    val wallpaperFlow = MutableSharedFlow<Wallpaper>()

    /**
     * Copies the theme's top-level fields into id, name, wallpaperUrl and vip, and its wallContent
     * fields into key, title, imageUrl and lock; content stays null.
     */
    fun toWallpaper(theme: Theme): Wallpaper = Wallpaper(
        id = theme.id,
        name = theme.themeName,
        wallpaperUrl = theme.wallpaper,
        vip = theme.vip,
        key = theme.wallContent?.key,
        title = theme.wallContent?.title,
        imageUrl = theme.wallContent?.imageUrl,
        lock = theme.wallContent?.lock
    )

    // Loads the saved list from disk once, then serves it from memory.
    fun getWallpaperLibrary(): MutableList<Wallpaper> {
        wallpaperCache?.let { return it }
        val storeLazy = MmkvStore.storeLazy
        val wallpapers: MutableList<Wallpaper>? = try {
            val dir = app.getDir("saved_objects", Context.MODE_PRIVATE)
            val file = File(dir, "wallpaper_library")
            if (file.exists() && file.isFile) {
                val type = object : TypeToken<List<Wallpaper>>() {}.type
                MmkvStore.getGson().fromJson<MutableList<Wallpaper>>(
                    JsonReader(InputStreamReader(FileInputStream(file))),
                    type
                )
            } else mutableListOf()
        } catch (e: Exception) {
            e.printStackTrace()
            mutableListOf()
        }
        // A missing file, a read error or a null parse result all end in an empty list, and that
        // list is cached too.
        return (wallpapers ?: mutableListOf()).apply { wallpaperCache = this }
    }

    /**
     * Removes a saved wallpaper (matched by id or key, as in saveWallpaper) and writes the list
     * back; a value that is not a saved Wallpaper changes nothing.
     */
    fun delWallpaper(context: Context, wallpaper: Any?) {
        if (wallpaper !is Wallpaper) return
        val lib = getWallpaperLibrary()
        if (lib.remove(wallpaper)) {
            ExecutorHolder.getExecutor().execute(SaveListTask(lib, 5))
        }
    }

    fun saveWallpaper(theme: Theme) {
        val wallpaper = toWallpaper(theme)
        val lib = getWallpaperLibrary()
        // contains relies on Wallpaper.equals, so a theme whose id or key is already saved is not
        // added again, and nothing is written or emitted.
        if (!lib.contains(wallpaper)) {
            lib.add(wallpaper)
            val storeLazy = MmkvStore.storeLazy
            ExecutorHolder.getExecutor().execute(SaveListTask(lib, 5))
            AppScope.scope.launch { wallpaperFlow.emit(wallpaper) }
        }
    }
}
