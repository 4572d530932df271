/*
 * Emits the size Int, passed through unconverted, and the WidgetInfo as a pair on
 * widgetUpdateFlow.
 */
package com.lorvotec.widget.manager

import com.lorvotec.widget.model.WidgetInfo

/**
 * 將小工具更新事件推送至 widgetUpdateFlow Flow。
 */
internal suspend fun emitWidgetUpdate(size: Int, info: WidgetInfo) {
    WidgetUpdateHelper.widgetUpdateFlow.emit(Pair(size, info))
}
