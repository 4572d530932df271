/*
 * Emits rising progress on events, about one value per second.
 */
package com.lorvotec.shortcut.app.themes.viewmodel

import kotlinx.coroutines.delay

// Simulated download progress: three random steps, then 100
suspend fun ThemeDownloadViewModel.downloadThemeRun() {
  var progress = (15 until 30).random()
  for (index in 0..2) {
    delay(500)
    // Each step adds 0 to 23, so three steps peak at 29+69=98, below the final 100.
    progress = (progress..progress + 23).random()
    events.emit(progress)
    delay(500)
  }
  events.emit(100)
}
