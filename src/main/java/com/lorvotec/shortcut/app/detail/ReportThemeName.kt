/*
 * Packs layout, source and optional extras into one triple and emits it on the shared theme event
 * flow.
 */
package com.lorvotec.shortcut.app.detail

import android.os.Bundle

class ReportThemeName(
    private val layout: String,
    private val source: String,
    private val extra: Bundle?,
) {
    suspend fun execute() {
        ThemeDetailActivity.themeEventFlow.emit(Triple(layout, source, extra))
    }
}
