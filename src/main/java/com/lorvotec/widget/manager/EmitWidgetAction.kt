/*
 * Emits the size's enum ordinal and the given WidgetInfo, unchanged, as a pair on
 * widgetActionFlow.
 */
package com.lorvotec.widget.manager

import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

/**
 * 將小工具尺寸序號與資料推送至 widgetActionFlow。
 */
internal suspend fun emitWidgetAction(widgetSize: WidgetSize, widgetCopy: WidgetInfo) {
    WidgetUpdateHelper.widgetActionFlow.emit(Pair(widgetSize.ordinal, widgetCopy))
}
