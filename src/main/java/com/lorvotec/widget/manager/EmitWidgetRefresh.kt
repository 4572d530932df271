/*
 * Emits the size's enum ordinal paired with the WidgetInfo on widgetRefreshFlow, so collectors
 * receive an Int key rather than a WidgetSize.
 */
package com.lorvotec.widget.manager

import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

/**
 * 將小工具尺寸序號與資料推送至 widgetRefreshFlow。
 */
internal suspend fun emitWidgetRefresh(widgetSize: WidgetSize, widgetCopy: WidgetInfo) {
    WidgetUpdateHelper.widgetRefreshFlow.emit(Pair(widgetSize.ordinal, widgetCopy))
}
