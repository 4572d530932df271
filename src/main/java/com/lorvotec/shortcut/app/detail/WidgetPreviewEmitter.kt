/*
 * Emits the given list of strings on the success activity's shared widget success flow.
 */
package com.lorvotec.shortcut.app.detail

import com.lorvotec.shortcut.common.activity.ThemeSuccessActivity

class WidgetPreviewEmitter(private val resultList: List<String>) {
    suspend fun execute() {
        ThemeSuccessActivity.widgetSuccessFlow.emit(resultList)
    }
}
