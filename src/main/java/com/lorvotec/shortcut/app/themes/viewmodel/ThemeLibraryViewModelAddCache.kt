/*
 * Appends cached themes from ThemeRepository to the caller's list, wrapping each one as a
 * LibraryTheme.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

import com.lorvotec.shortcut.app.themes.ThemeRepository
import com.lorvotec.shortcut.app.themes.model.LibraryTheme
import com.lorvotec.shortcut.app.themes.model.Theme

suspend fun ThemeLibraryViewModel.addCacheTo(list: MutableList<Any>) {
  val cacheThemes: List<Theme>? = ThemeRepository.getCachedThemes()
  // A null or empty cache leaves the list unchanged.
  if (cacheThemes.isNullOrEmpty()) {
    return
  }
  list.addAll(cacheThemes.map { LibraryTheme(it) })
}
