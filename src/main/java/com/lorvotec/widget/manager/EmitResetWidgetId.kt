/*
 * Zeroes the given WidgetInfo's widgetId in place, then emits it with the size ordinal on
 * widgetActionFlow.
 */
package com.lorvotec.widget.manager

import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

/**
 * 將 WidgetInfo 的 widgetId 歸零後推送至 widgetActionFlow。
 */
internal suspend fun emitResetWidgetId(info: WidgetInfo, widgetSize: WidgetSize) {
    info.widgetId = 0
    WidgetUpdateHelper.widgetActionFlow.emit(Pair(widgetSize.ordinal, info))
}
