package com.lorvotec.shortcut.app.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zalrara.controlcenter.tool.AppScope
import kotlinx.coroutines.launch

object ThemeDetailReporter {

    /**
     * A new default Bundle per call; the collector adds name and source into it.
     */
    fun reportThemeName(
        layout: String,
        action: String? = null,
        extra: Bundle = Bundle()
    ) {
        // Launching lets callers that cannot suspend still report.
        AppScope.scope.launch {
            ThemeDetailActivity.themeEventFlow.emit(Triple(layout, action, extra))
        }
    }

    /**
     * A call that left reportThemeName's trailing arguments at their defaults; defaultMask says
     * which ones (bit 2 action, bit 4 extra). A defaulted action arrives as null.
     */
    @JvmStatic
    fun reportThemeEventDefault(defaultMask: Int, layout: String, action: String?) =
        reportThemeName(layout, action)

    // Reports a theme detail event with its value as the action.
    fun reportThemeEvent(layout: String, value: String) = reportThemeName(layout, value)

    fun openThemeDetail(context: Activity) {
        context.startActivity(Intent(context, ThemeDetailActivity::class.java))
    }
}
