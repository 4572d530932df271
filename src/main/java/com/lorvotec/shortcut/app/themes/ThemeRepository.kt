/*
 * Every change reads the whole stored list, edits it in memory and writes it back inside one
 * synchronized call, so changes run one at a time. store pairs each write with a version bump.
 */
package com.lorvotec.shortcut.app.themes

import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The themes the user got (the theme library), newest first, saved as JSON with MmkvStore.
 * themeVersionFlow goes up by one on every change, so the library page can reload.
 */
object ThemeRepository {
    private const val KEY = "themes_library"

    private val versionFlow = MutableStateFlow(0)
    val themeVersionFlow: StateFlow<Int> = versionFlow.asStateFlow()

    @Synchronized
    fun getCachedThemes(): List<Theme>? = MmkvStore.getList<Theme>(KEY)

    /** Adds [theme] to the library unless it is there already. */
    @Synchronized
    fun prepare(theme: Theme) {
        val list = MmkvStore.getList<Theme>(KEY) ?: mutableListOf()
        // Presence is judged by Theme.equals, so an equal stored copy leaves both the list and the
        // version unchanged.
        if (theme in list) return
        list.add(0, theme)
        store(list)
    }

    /** Puts [theme] first in the library, replacing an older copy. */
    @Synchronized
    fun saveTheme(theme: Theme) {
        val list = MmkvStore.getList<Theme>(KEY) ?: mutableListOf()
        // remove drops only the first equal entry, and a theme not yet stored is simply inserted.
        list.remove(theme)
        list.add(0, theme)
        store(list)
    }

    @Synchronized
    fun removeTheme(theme: Theme) {
        val list = MmkvStore.getList<Theme>(KEY) ?: return
        // With no stored list or no match nothing is written, so the version rises only on a real
        // change.
        if (list.remove(theme)) store(list)
    }

    private fun store(list: List<Theme>) {
        MmkvStore.saveObject(KEY, list)
        versionFlow.value += 1
    }
}
