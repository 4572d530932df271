/*
 * Picks a storage key from kind and writes a copy of the list under it when run.
 */
package com.lorvotec.shortcut.app.sticker

import com.lorvotec.shortcut.common.utils.MmkvStore

/**
 * Writes [list] as JSON to MmkvStore's saved objects, off the caller's thread (run it on an
 * executor). [kind] picks the file: 5 the wallpaper library (read by WallpaperLibrary), 8 the
 * control-center library (read by tool.AppDatabase); other kinds get "saved_list_<kind>".
 */
class SaveListTask(private val list: List<*>, private val kind: Int) : Runnable {
    override fun run() {
        val key = when (kind) {
            5 -> "wallpaper_library"
            8 -> "control_center_library"
            else -> "saved_list_$kind"
        }
        // The copy is taken when run executes, not at construction, so changes made to list before
        // then are included.
        MmkvStore.saveObject(key, ArrayList(list))
    }
}
