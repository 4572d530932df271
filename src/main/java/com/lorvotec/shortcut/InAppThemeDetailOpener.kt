/*
 * Suspending callable that hands its MainActivity to ThemeDetailReporter to open theme detail.
 */
package com.lorvotec.shortcut

import com.lorvotec.shortcut.app.detail.ThemeDetailReporter

class InAppThemeDetailOpener(private val activity: MainActivity) {
    suspend operator fun invoke() {
        ThemeDetailReporter.openThemeDetail(activity)
    }
}
