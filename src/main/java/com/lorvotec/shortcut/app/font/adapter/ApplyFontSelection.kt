package com.lorvotec.shortcut.app.font.adapter

import analytics.AnalyticsLogger
import android.os.Bundle
import com.lorvotec.shortcut.app.font.model.CoolFontResource

/**
 * Apply a font selection:
 * 1. Log analytics
 * 2. Update selectedFont
 * 3. Notify click flow
 */
    suspend fun CoolFontAdapter.applyFontSelection(resource: CoolFontResource): Unit {
    // selectedFontKey is read for "source" before selectedFont is reassigned below, so it holds
    // the value from before this selection.
    AnalyticsLogger.logLayoutEvent("iconfonts_apply", "click", Bundle().apply {
        putString("font_key", resource.key)
        putString("source", selectedFontKey)
    })

    selectedFont = resource

    clickFlow.emit(true)
}
